/*
 * EventBus event. Posted when the live video switched programme.
 */
package tide.juyun.com.bean.event;

public class VideoCastEvent {
}
