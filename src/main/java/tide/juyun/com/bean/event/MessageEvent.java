/*
 * EventBus event. Posted when messages were read, so the message centre reloads.
 */
package tide.juyun.com.bean.event;

public class MessageEvent {
    private String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }
}
