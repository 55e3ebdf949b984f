/*
 * EventBus event. Asks the list videos to stop playing.
 */
package tide.juyun.com.bean.event;

public class PlayVideoStopEvent {
}
