/*
 * Shows one image full-screen with a zoom transition from the thumbnail the caller tapped.
 * initView reads the image URL, the thumbnail's screen rectangle (locationX/Y, width, height) and
 * the image's pixel size ("w"/"h") from the intent, then sizes the view to the screen. On the
 * first pre-draw it computes the offset and scale that map the laid-out view back onto that
 * rectangle. The enter and exit animations share those four values (mLeft, mTop, mScaleX,
 * mScaleY): entry animates from them to identity, and exit animates back to them and then finishes
 * with no window transition. Glide downloads the full image to a file, which is decoded separately
 * into the view.
 */
package listen.juyun.com.ui.activitys;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.ui.view.TouchImageView;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.StatusBarUtil;

public class CommunityPhotoPreActivity extends BaseActivity {
    private static final String TAG ="CommunityPhotoPreActivi";
    private RelativeLayout mLayout;
    /**
     * Black backdrop whose alpha both animations fade; it is the same drawable set on mLayout, so
     * changing its alpha changes the screen behind the image.
     */
    private Drawable mBackground;
    private String url;
    private int width;
    private int height;
    ImageView iv_photo;
    private TouchImageView showPhotoImg;
    int top;
    int left;
    /**
     * 原图X位置
     */
    private int mLeft;
    /**
     * 原图Y位置
     */
    private int mTop;
    /**
     * 图片宽放大倍数
     */
    private float mScaleX;
    /**
     * 图片缩放倍数
     */
    private float mScaleY;
    int mOriginCenterX;
    int mOriginCenterY;
    private int mScreenHeight;
    private int mScreenWidth;
    float  x;
    private String pwidth;
    private String pHeight;
    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_community_photo_pre;
    }
    @Override
    public void init() {
        StatusBarUtil.setTranslucentForImageView(this, iv_photo);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("jushi_photo");
        width = intent.getIntExtra("width", 0);
        height = intent.getIntExtra("height", 0);
        x = width/height;
        mScreenWidth  = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight  = getResources().getDisplayMetrics().heightPixels;

        showPhotoImg = findViewById(R.id.iv_photo);
        left = getIntent().getIntExtra("locationX", 0);
        top = getIntent().getIntExtra("locationY", 0);
        pwidth = getIntent().getStringExtra("w");
        pHeight = getIntent().getStringExtra("h");
        // Must run after the screen width and height are read and after showPhotoImg is found,
        // since it sizes the view from both.
        showImageSize();
        mLayout = (RelativeLayout) findView(R.id.id_layout);
        mBackground = new ColorDrawable(getResources().getColor(R.color.jushi_black));
        mLayout.setBackground(mBackground);
        /**
         *  获取当前控件showPhotoImg
         */
        showPhotoImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first keeps the measurements and the enter animation to a
                // single run; returning true lets this frame draw with the starting transform
                // already applied.
                showPhotoImg.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取当前中心点位置
                mOriginCenterX = left + width / 2;
                mOriginCenterY = top + height / 2;
                //初始化原图位置
                int[] location = new int[2];
                showPhotoImg.getLocationOnScreen(location);
                // Offset from where the view actually sits to the thumbnail's screen position;
                // used as the translation that puts the view's top-left corner on the thumbnail.
                mLeft = left - location[0];
                mTop = top - location[1];
                //放大倍数计算
                mScaleX = (width * 1f) / showPhotoImg.getWidth();
                mScaleY = (height * 1f) / showPhotoImg.getHeight();
                LogUtil.e("zgy", "========resId========" + showPhotoImg.getWidth());
                LogUtil.e("zgy", "========resId========" + mScaleY);
                activityEnterAnim();
                return true;
            }
        });

        // downloadOnly hands back the cached file rather than a bitmap, and that file is decoded
        // here at full resolution (sample size 1).
        Glide.with(this).load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath(),
                                getBitmapOption(1));
                        showPhotoImg.setImageBitmap(bitmap);
                    }
                });

    }
    /**
     * inSampleSize 1 keeps every pixel, while 2 would halve each dimension; System.gc() only
     * requests a collection before the large decode.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        showPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityExitAnim(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Makes the view screen-wide and scales its height by the image's aspect ratio from the
     * "w"/"h" extras, which must be integer strings for Integer.valueOf.
     */
    private void showImageSize() {
        ViewGroup.LayoutParams layoutParams = showPhotoImg.getLayoutParams();
        LogUtil.e(TAG, "layout height0: "+layoutParams.height);
        LogUtil.e(TAG, "layout width0: "+layoutParams.width);
        int imageWidth = Integer.valueOf(pwidth);
        int imageHeight = Integer.valueOf(pHeight);
        LogUtil.e(TAG, "layout height0: "+imageHeight);
        LogUtil.e(TAG, "layout width0: "+imageWidth);
        layoutParams.width = mScreenWidth;
        layoutParams.height = (int) (mScreenWidth *((float)imageHeight/(float)imageWidth));
        // Tall images switch to full screen height with center crop. On a 1080x1920 screen, an
        // 800x1200 image gives 1620, which is above 1280, so the view becomes 1920 high; a
        // 1000x500 image gives 540 and keeps that height with fit-center.
        if((int) (mScreenWidth *((float)imageHeight/(float)imageWidth)) > (mScreenHeight*2/3)){
            layoutParams.height = mScreenHeight;
            showPhotoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }  else {
            layoutParams.height = (int) (mScreenWidth * ((float) imageHeight / (float) imageWidth));
            showPhotoImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        showPhotoImg.setLayoutParams(layoutParams);
    }

    /**
     * Applies the starting transform before the first frame and animates back to identity; the
     * pivot is the top-left corner so scaling leaves that point fixed and translation alone places
     * it over the thumbnail.
     */
    private void activityEnterAnim() {
        //将缩放、位移位置都还原到缩放前，以便过渡
        showPhotoImg.setPivotX(0);
        showPhotoImg.setPivotY(0);
        showPhotoImg.setScaleX(mScaleX);
        showPhotoImg.setScaleY(mScaleY);
        showPhotoImg.setTranslationX(mLeft);
        showPhotoImg.setTranslationY(mTop);
        //进行缩放、位移、背景过渡
        showPhotoImg.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(200).
                setInterpolator(new DecelerateInterpolator()).start();
        //背景透明度渐变
        ObjectAnimator anim = ObjectAnimator.ofInt(mBackground, "alpha", 0, 255);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(300);
        anim.start();
    }

    private void activityExitAnim(Runnable endAction) {
        // Same top-left pivot as entry; the end action runs when the 200 ms image animation ends,
        // before the 300 ms backdrop fade has finished.
        showPhotoImg.setPivotX(0);
        showPhotoImg.setPivotY(0);
        //进行缩放、位移、背景过渡
        showPhotoImg.animate().scaleX(mScaleX).scaleY(mScaleY).translationX(mLeft).translationY(mTop).
                withEndAction(endAction).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
        //背景透明度渐变
        ObjectAnimator anim = ObjectAnimator.ofInt(mBackground, "alpha", 255, 0);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(300);
        anim.start();
    }

    @Override
    public void onBackPressed() {
        // Back press plays the same shrink-to-thumbnail exit as a tap on the image instead of
        // finishing at once.
        activityExitAnim(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one in onResume so the analytics page start and end pair up.
        StatService.onPageEnd(this, "单图浏览");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "单图浏览");

    }
}
