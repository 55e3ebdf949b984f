/*
 * EventBus event. Posted when the gallery pager moved to another picture: its position, the total
 * and a title.
 */
package tide.juyun.com.bean.event;

public class ImagePosChangeEvent {
    private int position;
    private int total;
    private String title;

    public int getPosition() {
        return position;
    }

    public int getTotal() {
        return total;
    }

    public ImagePosChangeEvent(int position, int total, String title) {
        this.position = position;
        this.total = total;
        this.title = title;
    }
}
