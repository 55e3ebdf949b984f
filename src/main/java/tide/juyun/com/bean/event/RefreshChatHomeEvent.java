/*
 * EventBus event. Asks the comment page to reload.
 */
package tide.juyun.com.bean.event;

public class RefreshChatHomeEvent {
    private int status;

    public RefreshChatHomeEvent(int status) {
        this.status = status;
    }
}
