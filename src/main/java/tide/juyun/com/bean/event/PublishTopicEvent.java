/*
 * EventBus event. Posted when a post was published (status 1), so the community lists reload.
 */
package tide.juyun.com.bean.event;

public class PublishTopicEvent {
    private int status;

    public PublishTopicEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
