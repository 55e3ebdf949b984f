/*
 * Builds a bottom popup listing share targets. The constructor inflates the share layout, looks up
 * the target, collection and icon views, and prepares the popup. setParams stores title, text,
 * image and link, and shareWindow shows the popup at the bottom of the host Activity. The window
 * alpha read when showing is written back on dismiss, and the Context must be an Activity, since
 * it is cast to one on both paths.
 */
package listen.juyun.com.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

public class ShareUtils {
    private static final String TAG = "ShareUtils";
    private static final int THUMB_SIZE = 150;

    private Context mContext;
    private String mTitle, mContent, mImageUrl, mShareUrl;

    private PopupWindow mShareWindow;
    private View mShareView;
    private LayoutInflater mInflater;
    private float mAlpha;

    public static final String DESCRIPTOR = "com.umeng.jushi_share";

    private OnClickSharePlatform mOnClickSharePlatform;

    /**
     * These views are looked up in the constructor; no click listener is attached to them in this
     * class.
     */
    TextView mQQTv, mQZoneTv, mSinaTv, mCircleTv, mTencentWeiboTv, mCopyTv;
    LinearLayout collection_tv;
    ImageView iv_collect;

    /**
     * The view lookups assume the share layout contains each id, because a missing one leaves a
     * null field.
     */
    public ShareUtils(Context context) {
        mContext = context;
        // 分享平台布局
        mShareView = Utils.inflate(R.layout.jushi_share_layout);
        mQQTv = (TextView) mShareView.findViewById(R.id.qq_tv);
        mQZoneTv = (TextView) mShareView.findViewById(R.id.qzone_tv);
        mSinaTv = (TextView) mShareView.findViewById(R.id.sina_tv);
        mCircleTv = (TextView) mShareView.findViewById(R.id.weixin_cicle_tv);
        mTencentWeiboTv = (TextView) mShareView.findViewById(R.id.tencent_weibo_tv);
        mCopyTv = (TextView) mShareView.findViewById(R.id.copy_tv);
        collection_tv = (LinearLayout) mShareView.findViewById(R.id.collection_tv);
        iv_collect = (ImageView) mShareView.findViewById(R.id.iv_collect);
        initShareWindow();
    }

    /**
     * Only stores the values and logs them; no view is updated here.
     */
    public void setParams(String title, String content, String imageUrl, String shareUrl) {
        mTitle = title;
        mContent = content;
        mImageUrl = imageUrl;
        mShareUrl = shareUrl;
        LogUtil.i(TAG, "mTitle,mContent,mImageUrl,mShareUrl->" + mTitle + "," + mContent + "," + mImageUrl + "," + mShareUrl);
    }

    /**
     * Replaces only the link; the title, text and image keep their earlier values, or null.
     */
    public void setParams2(String shareUrl){
        mShareUrl = shareUrl;
        LogUtil.i(TAG, "mTitle,mContent,mImageUrl,mShareUrl->" + mTitle + "," + mContent + "," + mImageUrl + "," + mShareUrl);
    }

    /**
     * A transparent background with focusable and outside-touchable lets a touch outside the
     * popup, or the back key, dismiss it.
     */
    private void initShareWindow() {
        mShareWindow = new PopupWindow(mShareView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mShareWindow.setAnimationStyle(R.style.bottom_up_down_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mShareWindow.setBackgroundDrawable(dw);
        mShareWindow.setFocusable(true);
        mShareWindow.setOutsideTouchable(true);

        // Every dismissal writes the saved alpha back into the host window.
        mShareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setAlpha(false, 0);
            }
        });
    }

    /**
     * Alpha is stored before showing so that the dismiss listener has a value to restore; the
     * popup anchors on the Activity's decor view.
     */
    public void shareWindow() {
        setAlpha(true, 0.5f);
        mShareWindow.showAtLocation(((Activity) mContext).getWindow()
                .getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * With storeAlpha true, it reads the window alpha into mAlpha and applies the given alpha;
     * with false, it writes mAlpha into the window.
     */
    private void setAlpha(boolean storeAlpha, float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (storeAlpha) {
            mAlpha = params.alpha;
            params.alpha = alpha;
        } else {
            params.alpha = mAlpha;
        }
        window.setAttributes(params);
    }

    public interface OnClickSharePlatform {

    }


    /**
     * Only reports the view to the analytics helper; no share action runs here.
     */
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Swaps the collection icon between the collected and not-collected images.
     */
    public void setCollectTrue(boolean isCollect){
        if(isCollect){
            iv_collect.setImageResource(R.mipmap.jushi_ic_collected);
        }else{
            iv_collect.setImageResource(R.mipmap.jushi_collection_recover);
        }
    }

    public void setCollectVisible(boolean visibility){
        collection_tv.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the listener; nothing in this class invokes it.
     */
    public void setOnClickSharePlatform(OnClickSharePlatform onClickSharePlatform) {
        mOnClickSharePlatform = onClickSharePlatform;
    }

    /**
     * Appends the current millisecond time to type, or returns the millis alone when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
    private void doCopy() {
        String text = this.mShareUrl;
        // From API 11, the content ClipboardManager is used; earlier releases use the text package
        // class, and both copy mShareUrl and show the same toast.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clip = (ClipboardManager)
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
            Toast.makeText(mContext, R.string.jushi_copy_success, Toast.LENGTH_SHORT).show();
        } else {
            android.text.ClipboardManager clip = (android.text.ClipboardManager)
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
            Toast.makeText(mContext, R.string.jushi_copy_success, Toast.LENGTH_SHORT).show();
        }
    }


}
