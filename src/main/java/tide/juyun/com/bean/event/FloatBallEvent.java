/*
 * EventBus event. Asks the floating player ball to update.
 */
package tide.juyun.com.bean.event;

public class FloatBallEvent {
}
