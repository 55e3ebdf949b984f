/*
 * EventBus event. Asks the short-video pager to show the next video.
 */
package tide.juyun.com.bean.event;

public class VideoScrollNextEvent {
}
