/*
 * EventBus event. Asks the company home tab at the given position to reload.
 */
package tide.juyun.com.bean.event;

public class CompanyHomeEvent {
    private String position;

    public String getPosition() {
        return position;
    }

    public CompanyHomeEvent(String position) {
        this.position = position;
    }
}
