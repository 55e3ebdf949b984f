/*
 * EventBus event. Posted when a post was deleted (1), so the post lists reload.
 */
package tide.juyun.com.bean.event;

public class PostDeleteEvent {
    private int status;

    public PostDeleteEvent(int status) {
        this.status = status;
    }
}
