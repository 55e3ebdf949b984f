/*
 * EventBus event. Posted when a phone number was bound to the account.
 */
package tide.juyun.com.bean.event;

public class BindPhoneEvent {
    private String msg;

    public BindPhoneEvent(String msg) {
        this.msg = msg;
    }
}
