/*
 * EventBus event. Asks the short-video pager to show the previous video.
 */
package tide.juyun.com.bean.event;

public class VideoScrollLastEvent {
}
