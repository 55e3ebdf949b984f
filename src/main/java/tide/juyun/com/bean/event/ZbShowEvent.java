/*
 * EventBus event. Asks the home page to show the host (anchor) page.
 */
package tide.juyun.com.bean.event;

public class ZbShowEvent {
}
