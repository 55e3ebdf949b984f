/*
 * EventBus event. Posted when the live page switched to another channel (its content id).
 */
package tide.juyun.com.bean.event;

public class MediaTypeChangeEvent {
    private String contentid;

    public String getContentid() {
        return contentid;
    }
}
