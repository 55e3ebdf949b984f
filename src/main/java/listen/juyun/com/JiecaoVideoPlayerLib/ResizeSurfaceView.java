/*
 * Sizes a SurfaceView so it keeps the aspect ratio of the video that JCMediaManager currently
 * tracks. Each constructor makes the surface transparent. onMeasure reads the video width and
 * height on every layout pass and fits them into the parent's measure specs. When the video size
 * is not yet known, it keeps the default sizing instead.
 */
package listen.juyun.com.JiecaoVideoPlayerLib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

class ResizeSurfaceView extends SurfaceView {
    private Context mContext;
    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Set in every constructor so the surface is transparent however the view is created,
        // whether from code or from a layout.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    public ResizeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    public ResizeSurfaceView(Context context) {
        super(context);
        mContext = context;
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //得到视频的宽高
        int videoWidth = JCMediaManager.intance().currentVideoWidth;
        int videoHeight = JCMediaManager.intance().currentVideoHeight;

        //得到计算的宽高
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            //计算得到的宽和高的mode
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            //上在布局中指定的宽或者高
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            int widthSize = width;
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            int heightSize = height;
            if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
                // Cross-multiplying compares the two ratios without division: in a 1080x1080 box a
                // 1080x1920 video is taller, so width becomes 1080*1080/1920 = 607 and height
                // stays 1080.
                if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                    width = videoWidth * heightSpecSize / videoHeight;
                    height = heightSpecSize;
                } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                    height = videoHeight * widthSpecSize / videoWidth;
                } else {
                    width = widthSpecSize;
                    height = heightSpecSize;
                }
            } else if (widthMode == View.MeasureSpec.EXACTLY) {
                // Only the width is fixed, so height follows the ratio, e.g. 720 wide with a
                // 1280x720 video gives 405, then an AT_MOST limit caps it.
                height = width * videoHeight / videoWidth;
                if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                    height = heightSize;
                }
            } else if (heightMode == View.MeasureSpec.EXACTLY) {
                width = height * videoWidth / videoHeight;
                if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                    width = widthSize;
                }
            } else {

                // Neither side is fixed: start from the video's own size, then shrink to each
                // AT_MOST limit in turn, recomputing the other side so the ratio holds.
                width = videoWidth;
                height = videoHeight;
                if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                    height = heightSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                    width = widthSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
