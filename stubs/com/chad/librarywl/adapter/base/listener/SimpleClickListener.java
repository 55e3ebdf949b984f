/*
 * Stand-in for the SimpleClickListener of the renamed BaseRecyclerViewAdapterHelper fork
 * (com.chad.librarywl), which no registry serves. Added to a RecyclerView as an item touch
 * listener, it watches taps; a tap on a row of a BaseQuickAdapter is reported as a child click when
 * it lands on a view the row registered with addOnClickListener, else as an item click, with the
 * position in the adapter's data (headers not counted).
 */
package com.chad.librarywl.adapter.base.listener;

import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    public static String TAG = "SimpleClickListener";


    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView == null || recyclerView != rv) {
            recyclerView = rv;
            mGestureDetector = new GestureDetectorCompat(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatchTap(e);
                    return false;
                }
            });
            // Every tap counts on its own, also two in quick succession.
            mGestureDetector.setOnDoubleTapListener(null);
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
        int type = vh.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.LOADING_VIEW
                || !(vh instanceof BaseViewHolder)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = vh.getLayoutPosition() - adapter.getHeaderLayoutCount();
        for (Integer id : ((BaseViewHolder) vh).getChildClickViewIds()) {
            View view = child.findViewById(id);
            if (view != null && view.isEnabled() && view.isShown() && inRangeOfView(child, view, e)) {
                onItemChildClick(adapter, view, position);
                return;
            }
        }
        onItemClick(adapter, child, position);
    }

    /** Whether the tap, in the RecyclerView's coordinates, falls on view inside the row. */
    private static boolean inRangeOfView(View row, View view, MotionEvent ev) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        if (view != row && row instanceof ViewGroup) {
            ((ViewGroup) row).offsetDescendantRectToMyCoords(view, rect);
        }
        rect.offset(row.getLeft(), row.getTop());
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
