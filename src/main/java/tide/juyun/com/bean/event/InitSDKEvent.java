/*
 * EventBus event. Asks the application to start the outside SDKs (after the privacy dialog was
 * accepted).
 */
package tide.juyun.com.bean.event;

public class InitSDKEvent {
}
