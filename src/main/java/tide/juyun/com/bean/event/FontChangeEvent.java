/*
 * EventBus event. Posted when the reading font size setting changed.
 */
package tide.juyun.com.bean.event;

public class FontChangeEvent {
    private int status;

    public FontChangeEvent(int status) {
        this.status = status;
    }
}
