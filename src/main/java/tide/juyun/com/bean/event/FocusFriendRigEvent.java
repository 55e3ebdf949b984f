/*
 * EventBus event. Posted when a follow changed on the fans side (1 = success).
 */
package tide.juyun.com.bean.event;

public class FocusFriendRigEvent {
    private int status;

    public FocusFriendRigEvent(int status) {
        this.status = status;
    }
}
