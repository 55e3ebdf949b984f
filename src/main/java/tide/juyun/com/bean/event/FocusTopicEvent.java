/*
 * EventBus event. Posted when a topic or company follow changed (1 = success).
 */
package tide.juyun.com.bean.event;

public class FocusTopicEvent {
    private int status;

    public FocusTopicEvent(int status) {
        this.status = status;
    }
}
