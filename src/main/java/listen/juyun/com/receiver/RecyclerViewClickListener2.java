/*
 * A RecyclerView touch listener that reports a tap on a row (onItemClick) and a long press on a
 * row (onItemLongClick) with the row's view and adapter position, for lists whose adapters do not
 * report clicks themselves.
 */
package listen.juyun.com.receiver;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerViewClickListener2 implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final GestureDetector gestureDetector;

    public RecyclerViewClickListener2(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        // The detector tells a tap from a long press only from the events fed to it in
        // onInterceptTouchEvent.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Null when the touch lands between or below rows, in which case nothing is
                // reported.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    // The position is passed unchanged, so it can be RecyclerView.NO_POSITION (-1)
                    // for a row being removed; listeners should check it before indexing.
                    listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event reaches the detector here, since this listener never claims the gesture.
        gestureDetector.onTouchEvent(e);
        // Returning false only observes. The RecyclerView keeps scrolling and the rows keep their
        // own touch handling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
