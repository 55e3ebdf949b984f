/*
 * Lays out three children in a vertical LinearLayout: the header label, the subclass's scrolling
 * view stretched by weight, and the footer label, with both labels hidden until a pull shows them.
 * onInterceptTouchEvent watches each gesture, and once the finger moves past the touch slop in a
 * direction the subclass's readiness checks allow, it claims the gesture by setting pulling and
 * currentMode. onTouchEvent then swaps the label text by distance, and on release either calls
 * startRefresh or hides the labels. The refreshing flag, set by startRefresh and cleared by
 * onRefreshComplete, blocks new pulls until the owner reports completion. createRefreshableView
 * runs inside this constructor, before a subclass's own field initialisers have run.
 */
package com.calberia.juxian.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器: holds a scrolling view between a header and a footer label. Pulled down while the
 * view is at its top (or up while at its end) farther than the label's release distance, it calls
 * the OnRefreshListener with the mode PULL_FROM_START (refresh) or PULL_FROM_END (load more) and
 * shows the refreshing label until onRefreshComplete. setRefreshing(true) starts a refresh from
 * the start as if pulled. The labels' texts are set through getLoadingLayoutProxy.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final LoadingLayoutProxy headerProxy;
    private final LoadingLayoutProxy footerProxy;
    private final int touchSlop;
    /**
     * 60 dp in pixels, e.g. 180 px at density 3.0. A pull must go past it to show the release
     * label and to refresh when released.
     */
    private final int releaseDistance;
    private OnRefreshListener<T> onRefreshListener;
    private Mode currentMode = Mode.PULL_FROM_START;
    /**
     * True from startRefresh until onRefreshComplete. While it is set, onInterceptTouchEvent
     * ignores gestures, so a second pull cannot start.
     */
    private boolean refreshing;
    /**
     * Set once a gesture has been claimed as a pull. It routes the rest of that gesture to the
     * pull handling in onTouchEvent.
     */
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = label(context);
        footerView = label(context);
        headerProxy = new LoadingLayoutProxy(headerView, "下拉刷新", "松开更新", "更新中...");
        footerProxy = new LoadingLayoutProxy(footerView, "加载更多", "松开加载", "加载中...");
        // Must come before the addView calls, which place the subclass's view between the two
        // labels at index 1.
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * With both flags, the returned proxy forwards each setter to the header and footer proxies,
     * and its own view and labels are not used. Otherwise the stored proxy itself is returned
     * (neither flag gives the footer's), so later setter calls change the text shown at the next
     * pull.
     */
    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) {
            return new LoadingLayoutProxy(headerView, null, null, null) {
                @Override
                public void setPullLabel(CharSequence label) {
                    headerProxy.setPullLabel(label);
                    footerProxy.setPullLabel(label);
                }

                @Override
                public void setReleaseLabel(CharSequence label) {
                    headerProxy.setReleaseLabel(label);
                    footerProxy.setReleaseLabel(label);
                }

                @Override
                public void setRefreshingLabel(CharSequence label) {
                    headerProxy.setRefreshingLabel(label);
                    footerProxy.setRefreshingLabel(label);
                }
            };
        }
        return includeStart ? headerProxy : footerProxy;
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshing(boolean doScroll) {
        startRefresh(Mode.PULL_FROM_START);
    }

    /**
     * Hides both labels whichever mode was used. It also runs when a pull is released short or
     * cancelled.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    private void startRefresh(Mode mode) {
        currentMode = mode;
        refreshing = true;
        // The refreshing label is shown before the listener is called, so a listener that calls
        // onRefreshComplete straight away leaves the labels hidden.
        LoadingLayoutProxy proxy = mode == Mode.PULL_FROM_START ? headerProxy : footerProxy;
        proxy.show(proxy.refreshingLabel);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh no gesture is intercepted, so touches reach the scrolling view as
        // normal.
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Each new gesture starts unclaimed. Without this reset, a previous pull's flag
                // would carry over.
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy is a downward drag. With a touch slop of 24 px, a 30 px drag down at
                // the top claims a start pull, a 30 px drag up at the end claims an end pull, and
                // anything within ±24 px stays with the child.
                float dy = ev.getY() - downY;
                if (dy > touchSlop && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    pulling = true;
                } else if (dy < -touchSlop && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    pulling = true;
                }
                break;
        }
        // Returning true makes the framework send ACTION_CANCEL to the child and deliver the rest
        // of the gesture to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        // Absolute distance lets a downward start pull and an upward end pull be measured alike.
        float distance = Math.abs(event.getY() - downY);
        LoadingLayoutProxy proxy = currentMode == Mode.PULL_FROM_START ? headerProxy : footerProxy;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With a 180 px release distance, a 150 px header pull shows 下拉刷新 and a 200 px
                // pull shows 松开更新.
                proxy.show(distance > releaseDistance ? proxy.releaseLabel : proxy.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                // The refresh uses the mode chosen at intercept time. A shorter release only hides
                // the label.
                if (distance > releaseDistance) {
                    startRefresh(currentMode);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                onRefreshComplete();
                return true;
        }
        // Other actions, such as extra pointers, are consumed while pulling so they skip the
        // default handling.
        return true;
    }

    /**
     * The labels of the header (pull from start) or of the footer (pull from end).
     */
    public static class LoadingLayoutProxy {

        private final TextView view;
        private CharSequence pullLabel;
        private CharSequence releaseLabel;
        private CharSequence refreshingLabel;

        LoadingLayoutProxy(TextView view, String pull, String release, String refreshing) {
            this.view = view;
            this.pullLabel = pull;
            this.releaseLabel = release;
            this.refreshingLabel = refreshing;
        }

        /**
         * The setters only store the text. It appears the next time show is called for a pull or
         * refresh.
         */
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        void show(CharSequence label) {
            view.setText(label);
            view.setVisibility(VISIBLE);
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}
