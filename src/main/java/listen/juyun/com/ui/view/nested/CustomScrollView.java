/*
 * A scroll view that tells its listener when it has been scrolled back to the top
 * (onScrollToStart) and when it reaches the bottom of its content (onScrollToEnd), which the
 * catalogue screen uses to load its next page.
 */
package listen.juyun.com.ui.view.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }
        View child = getChildAt(0);
        if (t == 0 && oldt != 0) {
            mOnScrollChangeListener.onScrollToStart();
        } else if (child != null && t != oldt && t + getHeight() >= child.getMeasuredHeight()) {
            mOnScrollChangeListener.onScrollToEnd();
        }
    }
}
