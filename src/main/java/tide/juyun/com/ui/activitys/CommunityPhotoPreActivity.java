/*
 * Shows one photo full-screen, zooming it out of its thumbnail on entry and back into it on exit.
 * initView reads the image URL, the thumbnail's screen position and size, and the image's "w"/"h"
 * strings from the launching Intent. It sizes the view to the screen width, then registers a
 * one-shot pre-draw listener that computes mScaleX, mScaleY, mLeft and mTop, which map the
 * laid-out view back onto the thumbnail rectangle. activityEnterAnim animates from those values to
 * identity, and activityExitAnim animates back to them before finishing, so the exit depends on
 * the listener having run first. Glide downloads the file separately and sets the decoded bitmap
 * whenever it arrives.
 */
package tide.juyun.com.ui.activitys;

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

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.ui.view.TouchImageView;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StatusBarUtil;

import calberia.app.zsqd.R;

public class CommunityPhotoPreActivity extends BaseActivity {

    private String url;
    ImageView iv_photo;
    private TouchImageView showPhotoImg;
    /**
     * Ratio of thumbnail size to the laid-out view size, set in onPreDraw; scaling the view by
     * these makes it exactly cover the thumbnail.
     */
    private float mScaleX;
    private float mScaleY;
    /**
     * Offset in pixels from the view's laid-out screen position to the thumbnail's position,
     * applied as translation.
     */
    private int mLeft;
    private int mTop;
    /**
     * Black backdrop of mLayout; the enter animation fades its alpha from 0 to 255 and the exit
     * animation fades it back to 0.
     */
    private Drawable mBackground;
    private RelativeLayout mLayout;
    /**
     * Image size passed as strings under "w" and "h"; showImageSize uses only their ratio.
     */
    private String pwidth;
    private String pHeight;
    private static final String TAG = "CommunityPhotoPreActivi";
    float x;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Thumbnail size on screen, from the "width" and "height" extras; these are the numerators of
     * mScaleX and mScaleY.
     */
    private int height;
    private int width;
    /**
     * Thumbnail's screen position, from "locationX" and "locationY".
     */
    int left;
    int top;
    int mOriginCenterX;
    int mOriginCenterY;

    @Override
    public int setLayoutId() {
        return R.layout.activity_community_photo_pre;
    }

    @Override
    public void init() {
        StatusBarUtil.setTranslucentForImageView(this, iv_photo);
    }

    @Override
    public void initView() {
        Intent data = getIntent();
        url = data.getStringExtra("photo");
        width = data.getIntExtra("width", 0);
        height = data.getIntExtra("height", 0);
        x =width/height;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        showPhotoImg = findViewById(R.id.iv_photo);
        left = getIntent().getIntExtra("locationX", 0);
        top = getIntent().getIntExtra("locationY", 0);
        pwidth = getIntent().getStringExtra("w");
        pHeight = getIntent().getStringExtra("h");
        showImageSize();
        mLayout = (RelativeLayout) findView(R.id.id_layout);
        mBackground = new ColorDrawable(getResources().getColor(listen.juyun.com.R.color.black));
        ColorDrawable colorDrawable = (ColorDrawable) mBackground;
        mLayout.setBackground(colorDrawable);
        // Waits until layout is done, because getWidth and getLocationOnScreen only give final
        // values then.
        showPhotoImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removed first so the measurement and the enter animation run once, not on every
                // later redraw.
                showPhotoImg.getViewTreeObserver().removeOnPreDrawListener(this);
                mOriginCenterX = left + width/ 2 ;
                mOriginCenterY = top + height / 2 ;
                int[] location = new int[2];
                showPhotoImg.getLocationOnScreen(location);
                // Example: a thumbnail at x 40 over a view laid out at x 0 gives mLeft 40, and a
                // 270-pixel-wide thumbnail over a 1080-pixel view gives mScaleX 0.25.
                mLeft = left - location[0];
                mTop = top - location[1] ;
                mScaleX = (width * 1.0f) / showPhotoImg.getWidth();
                mScaleY = (height * 1.0f) / showPhotoImg.getHeight() ;
                LogUtil.e("zgy","========resId========"+showPhotoImg.getWidth());
                LogUtil.e("zgy","========resId========"+mScaleY);
                activityEnterAnim();
                return true;
            }
        });
        // The file is decoded at sample size 1, which is full resolution; it may arrive before or
        // after the enter animation starts.
        Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {


					@Override
			public void onResourceReady(File resource,
					GlideAnimation<? super File> glideAnimation) {
								final Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath(),getBitmapOption(1));
								showPhotoImg.setImageBitmap(bitmap);
			}

		});

    }
	/**
	 * Builds decode options; inSampleSize 1 keeps full size, and 2 halves both width and height.
	 */
	private static BitmapFactory.Options getBitmapOption(int inSampleSize) {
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
        // A tap plays the exit animation, and finish runs only as its end action;
        // overridePendingTransition(0, 0) keeps a system transition from overlapping the zoom.
        showPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityExitAnim(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Sets the view to the full screen width, with the height following the image's aspect ratio.
     * Example: on a 1080x1920 screen an 800x600 image gives height 810, under the 1280 limit, so
     * FIT_CENTER is used. An image whose scaled height exceeds two thirds of the screen fills the
     * whole screen height with CENTER_CROP instead.
     */
    private void showImageSize() {
        ViewGroup.LayoutParams para;
        para = showPhotoImg.getLayoutParams();
        LogUtil.e(TAG, "layout height0: " + para.height);
        LogUtil.e(TAG, "layout width0: " + para.width);
        int w = Integer.valueOf(pwidth);
        int h = Integer.valueOf(pHeight);
        LogUtil.e(TAG, "layout height0: " + h);
        LogUtil.e(TAG, "layout width0: " + w);
        para.width = mScreenWidth;
        // The float cast avoids integer division; without it any image wider than it is tall would
        // give height 0.
        int height = (int) ((mScreenWidth) * ((float) h / w));
        if (height > (mScreenHeight * 2) / 3) {
            para.height = mScreenHeight;
            showPhotoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            para.height = height;
            showPhotoImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        showPhotoImg.setLayoutParams(para);


    }
    /**
     * Places the view over the thumbnail, then animates it to its laid-out place in 200 ms while
     * the background fades in over 300 ms.
     */
    private void activityEnterAnim() {
        // A top-left pivot makes scale plus translation land the view's corner exactly on the
        // thumbnail's corner; a centre pivot would shift it.
        showPhotoImg.setPivotX(0);
        showPhotoImg.setPivotY(0);
        showPhotoImg.setScaleX(mScaleX);
        showPhotoImg.setScaleY(mScaleY);
        showPhotoImg.setTranslationX(mLeft);
        showPhotoImg.setTranslationY(mTop);


        showPhotoImg.animate()
                .scaleX(1).scaleY(1)
                .translationX(0).translationY(0)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        ObjectAnimator backgroundAnim = ObjectAnimator.ofInt(mBackground, "alpha", 0, 255);
        backgroundAnim.setInterpolator(new DecelerateInterpolator());
        backgroundAnim.setDuration(300);
        backgroundAnim.start();
    }
    /**
     * Reverse of the entry. endAction fires when the 200 ms view animation ends, before the 300 ms
     * background fade has finished.
     */
    private void activityExitAnim(Runnable endAction) {
        showPhotoImg.setPivotX(0);
        showPhotoImg.setPivotY(0);

        showPhotoImg.animate()
                .scaleX(mScaleX).scaleY(mScaleY)
                .translationX(mLeft).translationY(mTop)
                .withEndAction(endAction)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        ObjectAnimator backgroundAnim = ObjectAnimator.ofInt(mBackground, "alpha", 255, 0);
        backgroundAnim.setInterpolator(new DecelerateInterpolator());
        backgroundAnim.setDuration(300);
        backgroundAnim.start();
    }

    /**
     * Uses the same exit path as a tap instead of super.onBackPressed, so the screen closes only
     * after the zoom-out.
     */
    @Override
    public void onBackPressed() {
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
        // Paired with onPageStart in onResume so each visible period is reported under the same
        // page name.
        StatService.onPageEnd(this,"单图浏览");
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"单图浏览");
    }

}
