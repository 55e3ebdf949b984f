/*
 * ScrollView with a rubber-band stretch at its top and bottom and a background that changes with
 * scrolling. onFinishInflate keeps the single child. onTouchEvent sends each event to
 * commOnTouchEvent before ScrollView's own handling. When the scroll position sits at either end,
 * moves shift the child by half the finger movement and save its original bounds in normal. On
 * release the child returns with a 200 ms translate animation. Between these steps the background
 * switches between the person-icon color and white.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import listen.juyun.com.R;

public class TopSlideScrollView extends ScrollView {
    private View inner;// 孩子View
    //这个在点击屏幕的时候有用
    private float y;// 滑动的y坐标
    /**
     * Empty means the child is in its normal place. Non-empty holds the bounds from before the
     * first shift and also tells ACTION_UP to animate back.
     */
    private Rect normal = new Rect();// 矩形(这里只是个形式,只是用于判断是否需要动画.)

    /**
     * False on the first move after a release, so that move only records y and shifts by 0. Down
     * events are not tracked, so y still holds a position from the previous gesture.
     */
    private boolean isCount = false;// 是否开始计算
    /**
     * Paired with isUpColorChange so each color is set once when it changes, not on every move.
     */
    private boolean isDownColorChange = false;// 背景是否改变
    private boolean isUpColorChange = false;// 背景是否改变
    private  LinearLayout ll_online; //网络连接的布局
    private  boolean isOnLineVsible =false; //网络连接是否显示
    public TopSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //解析完XML文件会回调这个方法
    @Override
    protected void onFinishInflate() {
        //禁用水平边缘渐变
        setHorizontalFadingEdgeEnabled(false);
        // 更改over-scroll mode为never
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        // ScrollView中只能有一个孩子,所以要判断一下
        if (getChildCount() > 0) {
            // 获得孩子的view后面可以拿这个View的高
            inner = getChildAt(0);
            //获取网路连接布局对象
            ll_online = (LinearLayout)this.findViewById(R.id.ll_online);
        }
    }

    //在onFinishInflater()方法之后会调这个方法
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner != null) {
            //进行触控事件的分发
            commOnTouchEvent(ev);
        }
        // ScrollView still handles the event, so normal scrolling continues alongside the stretch.
        return super.onTouchEvent(ev);
    }

    /**
     * 触摸事件
     *
     * @param ev
     */
    private void commOnTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //手指离开了
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指离开后恢复正常高度
                // 并且加上一个移动的效果
                if (isNeedAnimation()) {
                    animation();
                }
                // Restarts delta counting after every release, whether or not the child was
                // stretched.
                isCount = false;
                break;
            //在移动的时候
            case MotionEvent.ACTION_MOVE:
                float preY = y;// 按下时的Y坐标
                float nowY = ev.getY();// 时时Y坐标
                // Positive when the finger moves up, negative when it moves down.
                int deltaY = (int) (preY - nowY);// 滑动距离
                // 如果是头部，判断是否向下或者是向上滑动并且改变颜色
                //当子项的顶部的值大于等于0的时候，证明已经平移到了最底部
                //如果nowY比preY大，说明是头部向下滑动了
                if (inner.getTop() >=0&& deltaY<=0&& isUpColorChange == false) {
                    // The child is at or below its top and the finger is moving down or still: y
                    // going from 400 to 430 gives deltaY -30.
                    this.setBackgroundColor(getResources().getColor(
                            R.color.jushi_person_icon_bg));
                    isUpColorChange = true;
                    isDownColorChange = false;
                }
               //当内容部分被滚动时pre为负数 当scrollView的平移距离大于0,也就是到了最底部
                //当手指向上移动 nowY 大于preY 当头部还没有被隐藏 当背景图片还没变成白色的时候
                if (inner.getTop() <=0&& getScrollY() > 0&& isDownColorChange == false) {
                    // Fires once the child is at or above its top and the content is scrolled,
                    // which turns the background white.
                    this.setBackgroundColor(getResources().getColor(
                            R.color.jushi_white));// 白色
                    isDownColorChange = true;
                    isUpColorChange = false;
                }
                if (!isCount) {
                    deltaY = 0;
                }
                // y is updated on every move, so each deltaY covers one step, not the whole drag.
                y = nowY;
                // 判断是否需要移动 当滑动到底部或者顶部的时候应该把子View作为整体上下移动
                if (isNeedMove()) {
                    // 初始化头部矩形(normal代表的是一个矩形 是一个完整的屏幕大小的范围)
                    if (normal.isEmpty()) {
                        // 保存正常的布局位置
                        normal.set(inner.getLeft(), inner.getTop(),
                                inner.getRight(), inner.getBottom());
                    }
                    // Halving gives the resistance: a 40 px step shifts the child 20 px. Integer
                    // division drops remainders, so a 1 px step does not move it.
                    Log.e("Rect-----jx", "矩形："+inner.getLeft()+";"+inner.getTop()+";"+
                            inner.getRight()+";"+inner.getBottom());
                    // 执行位移  当需要向上或者向下移动的时候是以deltaY / 2 移动  也就是一次性移动一半的距离
                    inner.layout(inner.getLeft(), inner.getTop()
                            - deltaY / 2, inner.getRight(), inner.getBottom()
                            - deltaY / 2);
                }
                // Set after the first move so later moves use real deltas.
                isCount = true;
                break;
            default:
                break;
        }
    }

    private void animation() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(),
                normal.top);
        // The child is laid back at its saved bounds right away, and the animation draws it
        // sliding from the shifted top toward normal.top over 200 ms.
        ta.setDuration(200);
        inner.startAnimation(ta);
        // 设置回到正常的布局位置
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        Log.e("animation==========jj", "回归"+normal.left+";"+normal.right+";"+normal.bottom);
        // Clearing normal ends the stretch, so isNeedAnimation returns false and the next stretch
        // saves fresh bounds.
        normal.setEmpty();
    }

    // 是否需要开启动画
    private boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    // * 是否需要移动布局 inner.getMeasuredHeight():获取的是控件的总高度
    // * getHeight():获取的是ScrollView的高度
    private boolean isNeedMove() {
        // 判断是否移动到底部了
        int offset = inner.getMeasuredHeight() - getHeight();
        // scrolly当前滚动位置
        int scrolly = getScrollY();
        // offset is the largest possible scrollY: a 2000 px child in a 1200 px view gives 800, so
        // the stretch applies only at scrollY 0 or exactly 800. If the child is shorter than the
        // view, offset is negative and only 0 matches.
        Log.e("isNeedMove","scrolly="+scrolly);
        // 0是顶部，后面那个是底部
        if (scrolly == 0 || scrolly == offset) {
            return true;
        }
        return false;
    }
}
