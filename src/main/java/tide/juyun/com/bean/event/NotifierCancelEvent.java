/*
 * EventBus event. Asks the player notification to close.
 */
package tide.juyun.com.bean.event;

public class NotifierCancelEvent {
}
