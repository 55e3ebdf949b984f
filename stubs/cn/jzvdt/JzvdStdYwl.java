/*
 * Stand-in for JzvdStdYwl of the JiaoZi video player fork (cn.jzvdt), a player host that no
 * registry serves: the player view of the channel screens, adding a back button that goes to an
 * OnBackFinishEvent, and live mode.
 */
package cn.jzvdt;

import android.content.Context;
import android.util.AttributeSet;

public class JzvdStdYwl extends JzvdStd {

    public interface OnBackFinishEvent {
        void onBackClick();
    }

    private OnBackFinishEvent onBackFinishEvent;

    public JzvdStdYwl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setbackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnBackFinishEvent(OnBackFinishEvent event) {
        this.onBackFinishEvent = event;
        backButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onBackButton() {
        if (onBackFinishEvent != null) {
            onBackFinishEvent.onBackClick();
        }
    }

    /** A live stream has no end and no seeking. */
    public void isLive(boolean live) {
        this.live = live;
    }
}
