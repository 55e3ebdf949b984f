/*
 * The particle layer of the news detail screens. The screens give it, once it is measured, the
 * point the particles fly to (setEndPoint) and a DivergeViewProvider that hands out the particle
 * picture for a tag; the view keeps both for drawing.
 */
package tide.juyun.com.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class DivergeViewSecond extends View {

    private PointF mEndPoint;
    private DivergeViewProvider mDivergeViewProvider;

    public DivergeViewSecond(Context context) {
        super(context);
    }

    public DivergeViewSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivergeViewSecond(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEndPoint(PointF point) {
        mEndPoint = point;
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        mDivergeViewProvider = provider;
    }

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object tag);
    }
}
