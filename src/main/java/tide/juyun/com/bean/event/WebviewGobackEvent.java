/*
 * EventBus event. Hands a back key press (key code and event) to the web view fragment.
 */
package tide.juyun.com.bean.event;

import android.view.KeyEvent;

public class WebviewGobackEvent {
    private int keyCode;
    private KeyEvent keyEvent;

    public int getKeyCode() {
        return keyCode;
    }

    public KeyEvent getKeyEvent() {
        return keyEvent;
    }

    public WebviewGobackEvent(int keyCode, KeyEvent keyEvent) {
        this.keyCode = keyCode;
        this.keyEvent = keyEvent;
    }
}
