/*
 * EventBus event. Posted when a plate was picked: its position and title.
 */
package tide.juyun.com.bean.event;

public class PlateSelectEvent {
    private int position;
    private String title;

    public PlateSelectEvent(int position, String title) {
        this.position = position;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
