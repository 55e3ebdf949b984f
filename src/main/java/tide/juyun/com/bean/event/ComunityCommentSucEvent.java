/*
 * EventBus event. Posted after a comment on a community post was stored (status 1).
 */
package tide.juyun.com.bean.event;

public class ComunityCommentSucEvent {
    private int status;

    public int getStatus() {
        return status;
    }

    public ComunityCommentSucEvent(int status) {
        this.status = status;
    }
}
