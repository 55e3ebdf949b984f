/*
 * EventBus event. Posted when a list video starts playing at the given position, so the others
 * stop.
 */
package tide.juyun.com.bean.event;

public class ListIjkEvent {
    private int pos;

    public int getPos() {
        return pos;
    }

    public ListIjkEvent(int pos) {
        this.pos = pos;
    }
}
