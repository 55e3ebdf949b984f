/*
 * EventBus event. Asks the player notification to switch play/pause.
 */
package tide.juyun.com.bean.event;

public class NotifierPlayEvent {
}
