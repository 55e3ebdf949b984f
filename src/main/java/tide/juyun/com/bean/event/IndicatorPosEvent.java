/*
 * EventBus event. Posted when the channel indicator moved to another position.
 */
package tide.juyun.com.bean.event;

public class IndicatorPosEvent {
    private int position;

    public IndicatorPosEvent(int position) {
        this.position = position;
    }
}
