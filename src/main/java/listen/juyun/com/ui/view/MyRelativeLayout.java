/*
 * Turns drags and flings on this layout into fixed 20-pixel scroll requests for a listener. Every
 * touch goes to a GestureDetector that uses this view as its own gesture listener. onScroll and
 * onFling each pick one axis and direction and call scrollByX or scrollByY with plus or minus 20.
 * Both paths do nothing until a listener is set through setOnLayoutScrollListner.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import listen.juyun.com.utils.LogUtil;

public class MyRelativeLayout extends RelativeLayout implements GestureDetector.OnGestureListener {

    private static final String TAG = "MyRelativeLayout";

    private GestureDetector gestureDetector;

    /**
     * Pixel threshold shared by both axes in onScroll and onFling; a movement of 10 or less in the
     * tested direction is ignored.
     */
    private int verticalMinDistance = 10;

    /**
     * At 0, any non-zero fling speed passes the velocity checks in onFling.
     */
    private int minVelocity =0 ;

    Context context;

    private LayoutScrollListner myLayoutCallBack;

    public MyRelativeLayout(Context context) {
        super(context);
        gestureDetector =new GestureDetector(context,this);
        this.context = context;
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector =new GestureDetector(context,this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored and true is always returned, so this view keeps
        // receiving the move and up events of every gesture that reaches it.
        gestureDetector.onTouchEvent(event);
        LogUtil.e(TAG, "onTouchEvent");
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
       Log.d("pingan","onDown");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
      Log.d("pingan","onScroll" + distanceX + "distanceY:" + distanceY);
        // distanceX is the previous x minus the current x, so a finger moving right gives a
        // negative value: -15 passes the -10 test and requests scrollByX(20). Horizontal is tested
        // first, so a diagonal step past the threshold on both axes only scrolls X.
        if (distanceX < -verticalMinDistance) {
            Log.d("pingan","向右手势");
            if (null != myLayoutCallBack) {
                myLayoutCallBack.scrollByX(20);
            }
        } else if (distanceX > verticalMinDistance) {
            Log.d("pingan","向左手势");
            if (null != myLayoutCallBack) {
                myLayoutCallBack.scrollByX(-20);
            }
        } else if (distanceY < -verticalMinDistance) {
            Log.d("pingan","向下手势");
            if (null != myLayoutCallBack) {
                myLayoutCallBack.scrollByY(20);
            }
        } else if (distanceY > verticalMinDistance) {
           Log.d("pingan","向上手势");
            if (null != myLayoutCallBack) {
                myLayoutCallBack.scrollByY(-20);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        Log.d("pingan","onFling");
        // onFling measures from the gesture's first point to its last, not per step: start x 300
        // and end x 250 give 50 > 10, a left fling, and scrollByX(-20). The earlier onScroll steps
        // of the same drag have already sent their own requests, so a fling adds one more step.
        if (e1.getX() - e2.getX() > verticalMinDistance
                && Math.abs(velocityX) > minVelocity) {
            Log.d("pingan","向左手势");
            if (null != myLayoutCallBack) {
                myLayoutCallBack.scrollByX(-20);
            }
        } else if (e2.getX() - e1.getX() > verticalMinDistance
                && Math.abs(velocityX) > minVelocity) {
            Log.d("pingan","向右手势");
            if (null != myLayoutCallBack) {
                myLayoutCallBack.scrollByX(20);
            }
        } else if (e1.getY() - e2.getY() > verticalMinDistance
                && Math.abs(velocityY) > minVelocity) {
            Log.d("pingan","向上手势");
            if (null != myLayoutCallBack) {
                myLayoutCallBack.scrollByY(-20);
            }
        } else if (e2.getY() - e1.getY() > verticalMinDistance
                && Math.abs(velocityY) > minVelocity) {
            Log.d("pingan","向下手势");
            if (null != myLayoutCallBack) {
                myLayoutCallBack.scrollByY(20);
            }
        }
        return true;
    }

    /**
     * Receives a step in pixels that is positive for rightward or downward finger motion and
     * negative for leftward or upward motion.
     */
    public interface LayoutScrollListner {
        void scrollByX(int x);
        void scrollByY(int y);
    }

    public void setOnLayoutScrollListner(LayoutScrollListner myLayoutCallBack) {
        this.myLayoutCallBack = myLayoutCallBack;
    }
}
