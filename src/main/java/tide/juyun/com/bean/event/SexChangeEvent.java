/*
 * EventBus event. Posted when the user changed the gender in the profile.
 */
package tide.juyun.com.bean.event;

public class SexChangeEvent {
    private int status;

    public SexChangeEvent(int status) {
        this.status = status;
    }
}
