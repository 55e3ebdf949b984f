package com.calberia.juxian.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新列表: a PullToRefreshBase around a ListView: pull from the top refreshes, pull from the
 * bottom loads more; the list's adapter, item clicks and empty view are set through it, and the
 * OnLastItemVisibleListener hears when the last row scrolls into view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // The pull header's place is the list's first row, so item positions count it (position 1 is item 0).
        listView.addHeaderView(new View(context), null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean lastItemShown;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean shown = totalItemCount > ((ListView) view).getHeaderViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (lastItemVisibleListener != null && shown && !lastItemShown) {
                    lastItemVisibleListener.onLastItemVisible();
                }
                lastItemShown = shown;
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int count = listView.getCount();
        if (count == 0 || listView.getChildCount() == 0) {
            return true;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return listView.getLastVisiblePosition() >= count - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        // An empty view with no parent takes the list's place in this layout, below the header.
        View old = getRefreshableView().getEmptyView();
        if (old != null && old.getParent() == this) {
            removeView(old);
        }
        if (emptyView.getParent() == null) {
            addView(emptyView, 2, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
        this.lastItemVisibleListener = listener;
    }
}
