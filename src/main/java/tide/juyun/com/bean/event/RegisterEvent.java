/*
 * EventBus event. Posted when a registration succeeded (1).
 */
package tide.juyun.com.bean.event;

public class RegisterEvent {
    private int status;

    public RegisterEvent(int status) {
        this.status = status;
    }
}
