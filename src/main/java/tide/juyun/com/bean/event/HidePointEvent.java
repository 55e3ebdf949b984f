/*
 * EventBus event. Shows or hides the unread-message dot.
 */
package tide.juyun.com.bean.event;

public class HidePointEvent {
    private boolean ishide;

    public boolean isIshide() {
        return ishide;
    }

    public HidePointEvent(boolean ishide) {
        this.ishide = ishide;
    }
}
