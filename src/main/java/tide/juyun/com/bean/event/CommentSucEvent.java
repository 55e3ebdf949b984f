/*
 * EventBus event. Posted after a comment was stored (status 1), so the lists reload their
 * counters.
 */
package tide.juyun.com.bean.event;

public class CommentSucEvent {
    private int status;

    public int getStatus() {
        return status;
    }

    public CommentSucEvent(int status) {
        this.status = status;
    }
}
