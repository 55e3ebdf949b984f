/*
 * Lets the mini play bar (QuickControlsFragment) show or hide the container its listening screen
 * keeps it in: shown while there is a track to show, hidden when there is none.
 */
package listen.juyun.com.listen.listener;

public interface PlayControlListener {

    void onShow();

    void onHide();
}
