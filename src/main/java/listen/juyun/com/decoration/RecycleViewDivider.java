/*
 * Draws a divider line of the given height and colour between the items of a vertical list (or
 * of the given width between the items of a horizontal one), indented by the margin on both sides.
 * The first headerCount rows (headers) get no divider.
 */
package listen.juyun.com.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Shared by every divider drawn; the constructor sets its colour and fill style once.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int orientation;
    private final int dividerHeight;
    /**
     * Zero until setMargin is called, so by default dividers run the full inner width (or height)
     * of the list.
     */
    private int margin;
    /**
     * Zero by default, which gives every row a divider. With 2, rows 0 and 1 get neither offset
     * nor line, and row 2 onward does.
     */
    private int headerCount;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any adapter position below headerCount gets no space, which includes the -1 RecyclerView
        // reports for a view with no adapter position.
        if (parent.getChildAdapterPosition(view) < headerCount) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Reserves dividerHeight pixels below each row, and onDraw paints into exactly that
            // gap; without the offset the line would overlap the next row.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            // Any orientation other than VERTICAL is treated as horizontal and gets the space to
            // the right of the row.
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Walks only the children currently attached, so dividers exist just for rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < headerCount) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the row's bottom margin. With a width of 1080, no padding
                // and a margin of 30, it spans x from 30 to 1050 and is dividerHeight tall.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight() - margin,
                        top + dividerHeight, paint);
            } else {
                // The vertical line sits right of the row's right margin, inset by the margin from
                // the top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + margin, left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom() - margin, paint);
            }
        }
    }
}
