/*
 * EventBus event. Posted when a citizen report was sent, so the report list reloads.
 */
package tide.juyun.com.bean.event;

public class BaoliaoEent {
}
