/*
 * EventBus event. Posted when the user changed the order or choice of the home channels.
 */
package tide.juyun.com.bean.event;

public class ChannelEvent {
}
