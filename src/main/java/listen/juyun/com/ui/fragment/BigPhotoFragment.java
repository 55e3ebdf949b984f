/*
 * Shows one image from a list full screen, grows it out of the thumbnail's on-screen rectangle on
 * entry, and shrinks it back there when the hosting PreviewActivity asks to finish. The list and
 * position come from the constructor or the setters, and setImageMsg supplies the thumbnail's size
 * and screen position; all of these must be set before initView runs initDisplay. initDisplay
 * loads the image, then a one-shot pre-draw listener compares the thumbnail rectangle with the
 * laid-out view to fill the scale and offset fields that the enter and exit animations share. A
 * save dialog downloads the current URL through OkGo, shows percentage progress and asks the media
 * scanner to index the saved file.
 */
package listen.juyun.com.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.listen.base.BaseFragment;
import tide.juyun.com.ui.activitys.PreviewActivity;
import listen.juyun.com.ui.view.photoview.PhotoViewAttacher;
import listen.juyun.com.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity calls onFinish through EndCurrentImageListener once initView has registered this
 * fragment, so the exit animation runs before the activity closes.
 */
public class BigPhotoFragment extends BaseFragment implements PreviewActivity.EndCurrentImageListener {
    private static final String TAG = "BigPhotoFragment";
    RelativeLayout rl_bigphoto;
    RelativeLayout rl_progress;
    ImageView mPhotoImg;
    TextView tv_progress;

    /**
     * Stays empty until initDisplay picks an entry, and the save button in dialog() downloads
     * whatever this holds at that moment.
     */
    private String mPhotoUrl = "";
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private PreviewActivity mActivity;
    private int mScreenWidth;
    private int mPosition;
    private ArrayList<String> mSelectedList;
    private PhotoViewAttacher mAttacher;
    private DisplayImageOptions mOptions;

    /**
     * Makes sure the measurement and the enter animation happen only once per fragment instance,
     * even if onPreDraw fires again.
     */
    private boolean isOnMeasure;
    /**
     * Ratio of thumbnail size to laid-out view size. For example, a 270 px wide thumbnail and a
     * 1080 px wide view give 0.25.
     */
    private float mScaleX;
    private float mScaleY;

    /**
     * The thumbnail rectangle in screen pixels, set by setImageMsg. If it is never set, these stay
     * 0, the scales come out 0 and the image starts from nothing.
     */
    private int width;
    private int height;
    private int top;
    private int left;

    /**
     * The offset from the view's laid-out screen position to the thumbnail's position, used as the
     * start translation on entry and the end translation on exit.
     */
    private int mLeft;
    private int mTop;
    private RelativeLayout mLayout;
    private AlertDialog finishAlert;

    public BigPhotoFragment() {
    }

    /**
     * The options built here are rebuilt with the same settings in initView, which overwrites this
     * field.
     */
    public BigPhotoFragment(int position, ArrayList<String> selectedList) {
        this.mPosition = position;
        this.mSelectedList = selectedList;
        this.mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                .showImageOnFail(R.mipmap.jushi_logo_jushi)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * The layout background, kept as a field so both animations can fade its alpha.
     */
    private Drawable mBackground;

    /**
     * The dialog cannot be cancelled from outside, and saving downloads the url argument rather
     * than mPhotoUrl.
     */
    protected void showUpdateDialog(final String url) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("下载提示");
        builder.setMessage("保存图片到本地？");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadPhoto(url);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                long updateCheckTime = System.currentTimeMillis() + 7200000;
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
       builder.show();
   }

    /**
     * The callbacks update rl_progress and tv_progress and call getActivity, so they rely on the
     * fragment's views and activity still existing when the download reports back.
     */
    private void downloadPhoto(String mPhotoUrl1) {
        final Context appContext = getActivity().getApplicationContext();
        OkGo.get(mPhotoUrl1).execute(new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
                rl_progress.setVisibility(View.GONE);
                LogUtil.e(TAG, file.getAbsolutePath());
                // The broadcast asks the media scanner to index the new file so gallery apps can
                // list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                appContext.sendBroadcast(intent);

            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                if (totalSize <= 0) {
                    rl_progress.setVisibility(View.VISIBLE);
                    return;
                }
                // Multiplies before dividing so the integer percentage stays exact. For example,
                // 512 of 2048 bytes gives 51200 / 2048 = 25, shown as "25%".
                long percent = currentSize * 100 / totalSize;
                rl_progress.setVisibility(View.VISIBLE);
                tv_progress.setText(percent + "%");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                rl_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only builds the dialog and keeps it in finishAlert; the caller must show it.
     */
    protected AlertDialog dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("保存图片到本地？");
        builder.setTitle("下载提示");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //下载图片
                downloadPhoto(mPhotoUrl);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        finishAlert = builder.create();
        return finishAlert;
    }

    @Override
    public void init() {
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_big_photo;
    }

    @Override
    public void initView() {
        // The cast requires the host to be PreviewActivity, because setfinishOnclick and finish
        // are called on it later.
        mActivity = (PreviewActivity) getActivity();
        mLayout = (RelativeLayout) findView(R.id.rl_bigphoto);
        mPhotoImg = findView(R.id.mPhotoImg);
        rl_progress = findView(R.id.rl_progress);
        tv_progress = findView(R.id.tv_progress);
        // A ColorDrawable is used so its alpha can run from 0 to 255. It has to be set as the
        // background before initDisplay starts the fade.
        mBackground = new ColorDrawable(getResources().getColor(R.color.jushi_black));
        ColorDrawable drawable = (ColorDrawable) mBackground;
        mLayout.setBackground(drawable);
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                .showImageOnFail(R.mipmap.jushi_logo_jushi)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mActivity.setfinishOnclick(this);
        initDisplay();
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setImages(ArrayList<String> images) {
        this.mSelectedList = images;
    }

    /**
     * Must be called before the image's first pre-draw, because onPreDraw reads these values only
     * once.
     */
    public void setImageMsg(int width,int height, int left, int top) {
        this.width =width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    /**
     * Every callback is empty, so the listener reacts to no loading event; the placeholders come
     * from mOptions.
     */
    private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    private void initDisplay() {
        // A null list or an out-of-range position returns silently, with no image and no enter
        // animation.
        if (mSelectedList == null) {
            return;
        }
        int size = mSelectedList.size();
        if (mPosition >= size) {
            return;
        }
        mPhotoUrl = mSelectedList.get(mPosition);
        if (mPhotoUrl.startsWith("http")) {
            mImageLoader.displayImage(mPhotoUrl,mPhotoImg,mOptions,mLoadingListener);
        } else {
            mImageLoader.displayImage("file://" + mPhotoUrl,mPhotoImg,mOptions,mLoadingListener);
        }

        // At pre-draw time the view already has its size and screen position but no frame has been
        // drawn, so the image can be moved onto the thumbnail before it first appears.
        mPhotoImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(!isOnMeasure){
                    isOnMeasure = true;
                    //操作完毕，移除观察者
                    mPhotoImg.getViewTreeObserver().removeOnPreDrawListener(this);
                    // 获取图片当前信息
                    //　比例=图片的实际宽/铺满后的宽
                    int[] location = new int[2];
                    mPhotoImg.getLocationOnScreen(location);
                    // For example, a thumbnail left edge of 100 with the view at screen x 0 gives
                    // mLeft = 100.
                    mLeft = left - location[0];
                    mTop = top -location[1];
                    mScaleX = width * 1.0f / mPhotoImg.getWidth();
                    mScaleY = height * 1.0f / mPhotoImg.getHeight();
                    LogUtil.e("zgy","========resId========" + mPhotoImg.getWidth());
                    LogUtil.e("zgy","========resId========" + mScaleY);

                    //开始动画
                    activityEnterAnim();
                }
                // Returning true lets the current frame draw, now with the start transform in
                // place.
                return true;
            }
        });
    }

    private void activityEnterAnim() {
        // Pivoting at the top-left corner makes the scaled image's corner line up with the
        // thumbnail's corner once it is translated by mLeft and mTop. With the default centre
        // pivot the offsets would land it elsewhere.
        mPhotoImg.setPivotX(0);
        mPhotoImg.setPivotY(0);
        // Starts in the thumbnail state, then animates to scale 1 and no translation over 200 ms
        // while the background fades in over 300 ms.
        mPhotoImg.setScaleX(mScaleX);
        mPhotoImg.setScaleY(mScaleY);
        mPhotoImg.setTranslationX(mLeft);
        mPhotoImg.setTranslationY(mTop);
        //开始动画
        mPhotoImg.animate().scaleX(1).scaleY(1).translationX(0).
                translationY(0).setDuration(200).
                setInterpolator(new DecelerateInterpolator()).
                start();
        //alpah背景过渡动画
        //如果是alpha缩放的，前提要把背景变透明
        ObjectAnimator oa = ObjectAnimator.ofInt(mBackground, "alpha", 0, 255);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.setDuration(300);
        oa.start();
    }

    /**
     * The reverse of the enter animation over 500 ms. endAction runs when the image animation
     * ends, not when the fade ends.
     */
    private void activityExitAnim(Runnable endAction) {
        mPhotoImg.setPivotX(0);
        mPhotoImg.setPivotY(0);

        mPhotoImg.animate().scaleX(mScaleX).scaleY(mScaleY).translationX(mLeft).
                translationY(mTop).withEndAction(endAction).
                setDuration(500).setInterpolator(new DecelerateInterpolator()).start();
        //alpha背景 过渡动画
        //如果是alpha缩放的，前提要把背景的alpha变成透明色
        ObjectAnimator oa = ObjectAnimator.ofInt(mBackground, "alpha", 255, 0);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.setDuration(500);
        oa.start();
    }

    @Override
    public void onFinish() {
        // The activity finishes only after the shrink completes, so the animation stays visible.
        // overridePendingTransition(0, 0) right after finish turns off the default window
        // transition.
        activityExitAnim(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
                //取消默认的从左到右
                mActivity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void initListener() {
        // A long press on the picture offers to save it.
        mPhotoImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog().show();
                return true;
            }
        });
    }

    @Override
    public void initData() {
    }
}
