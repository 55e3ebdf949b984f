/*
 * Shows a bottom popup of share targets and actions over an Activity, and hands the chosen
 * platform plus the stored title, content, image and link to an OnClickSharePlatform callback.
 * Each constructor inflates share_layout, binds its views with ButterKnife and then builds the
 * PopupWindow, choosing which rows are visible from SharedPreferences flags and constructor
 * options. Callers then set the payload with setParams, register a callback and call shareWindow.
 * A click always dismisses the popup and then either forwards to the callback, copies the link,
 * opens a browser or starts the report or login screen.
 */
package tide.juyun.com.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.QuestionReportActivity;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 分享弹窗
 */

public class ShareUtils {

	private static final String TAG = "ShareUtils";
	
    /**
     * These views are injected from mShareView by ButterKnife.bind, so they are null until a
     * constructor has bound them.
     */
    @BindView(R.id.weixin_cicle_tv)
    TextView mCircleTv;//微信朋友圈分享按钮
    @BindView(R.id.qq_tv)
	TextView mQQTv;//qq分享按钮
    @BindView(R.id.qzone_tv)
	TextView mQZoneTv;//空间分享按钮
    @BindView(R.id.sina_tv)
	TextView mSinaTv;//新浪分享按钮
    @BindView(R.id.tencent_weibo_tv)
	TextView mTencentWeiboTv;//腾讯微博分享按钮
    @BindView(R.id.copy_tv)
	TextView mCopyTv;//复制连接按钮
	@BindView(R.id.collection_tv)
	LinearLayout collection_tv;
	@BindView(R.id.ll_share_top)
	LinearLayout ll_share_top;
	@BindView(R.id.iv_collect)
	ImageView iv_collect;
	@BindView(R.id.textsize_tv)
	TextView textsize_tv;
	@BindView(R.id.weixin_tv)
	TextView weixin_tv;
	@BindView(R.id.ll_jump_browser)
	LinearLayout ll_jump_browser;
	@BindView(R.id.ll_jump_report)
	LinearLayout ll_jump_report;

	/**
	 * Read only inside initShareWindow, so the constructors assign them before calling it.
	 */
	private boolean mIsShowTextsize = false ;

	private boolean mIsShowJumpBrowser = false ;

    private Context mContext;
    private PopupWindow mShareWindow;
    private View mShareView;
	/**
	 * Window alpha recorded by setAlpha(true, …) when the popup opens and written back on dismiss.
	 */
	private float mAlpha;
	private LayoutInflater mInflater;
	private OnClickSharePlatform mOnClickSharePlatform;
	private SHARE_MEDIA mShareMedia;

	/**
	 * Share payload passed unchanged to every onClickPlatform call and used by copy, browser and
	 * report actions.
	 */
	private String mTitle;
	private String mContent;
	private String mImageUrl;
	private String mShareUrl;
	private String parentId;
	private String userId2;

	/**
	 * The Context must be an Activity, because shareWindow and setAlpha cast it. Binding has to
	 * come before initShareWindow, which reads the bound views.
	 */
	public ShareUtils(Context mContext) {
    	this.mContext = mContext;
		mShareView = Utils.inflate(R.layout.share_layout);
		ButterKnife.bind(this, mShareView);
		initShareWindow();	
    }

    public ShareUtils(Context mContext, boolean isShowTextsize) {
		this.mIsShowTextsize = isShowTextsize ;
    	this.mContext = mContext;
    	mShareView = Utils.inflate(R.layout.share_layout);
    	ButterKnife.bind(this, mShareView);
        initShareWindow();
    }

    public ShareUtils(Context mContext, boolean isShowTextsize, boolean isShowJumpBrowser) {
		this.mIsShowJumpBrowser = isShowJumpBrowser ;
		this.mIsShowTextsize = isShowTextsize ;
		this.mContext = mContext;
		mShareView = Utils.inflate(R.layout.share_layout);
		ButterKnife.bind(this, mShareView);
		initShareWindow();
	}

	/**
	 * Also stores the ids used by the report action and re-evaluates the report row, which
	 * initShareWindow could only hide because the ids were still null then.
	 */
	public void setParams(String parentId, String userId2, String title,
                          String content, String imageUrl, String shareUrl) {
		this.parentId = parentId;
		this.userId2 = userId2;
		this.mTitle = title;
        this.mContent = content;
		// When the home URL contains "hhplus", HHPLUS_LOGO replaces the caller's image.
		if (NetApi.getHomeURL().contains("hhplus")){
			this.mImageUrl = HHPLUS_LOGO;
		} else {
			this.mImageUrl = imageUrl;
		}
        this.mShareUrl = shareUrl;
		// An empty link becomes the home URL, and one without "http" anywhere is treated as
		// relative. For example, "/a/1.html" becomes NetApi.getHomeURL() + "/a/1.html".
		if (TextUtils.isEmpty(shareUrl)){
			mShareUrl = NetApi.getHomeURL();
		}
		if (!mShareUrl.contains("http")){
			mShareUrl = NetApi.getHomeURL()+mShareUrl;
		}
        LogUtil.i(TAG, "mTitle,mContent,mImageUrl,mShareUrl->"+mTitle+","+mContent+","+mImageUrl+","+mShareUrl);
		if (ll_jump_report != null){
			if (parentId == null || parentId.isEmpty() || userId2 == null || userId2.isEmpty()){
				ll_jump_report.setVisibility(View.GONE);
			} else {
				ll_jump_report.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Same normalisation as the six-argument overload, but it leaves parentId, userId2 and the
	 * report row untouched.
	 */
	public void setParams(String title,
						  String content, String imageUrl, String shareUrl) {
		this.mTitle = title;
		this.mContent = content;
		if (NetApi.getHomeURL().contains("hhplus")){
			this.mImageUrl = HHPLUS_LOGO;
		} else {
			this.mImageUrl = imageUrl;
		}
		this.mShareUrl = shareUrl;
		if (TextUtils.isEmpty(shareUrl)){
			mShareUrl = NetApi.getHomeURL();
		}
		if (!mShareUrl.contains("http")){
			mShareUrl = NetApi.getHomeURL()+mShareUrl;
		}
		LogUtil.i(TAG, "mTitle,mContent,mImageUrl,mShareUrl->"+mTitle+","+mContent+","+mImageUrl+","+mShareUrl);
	}

	/**
	 * Replaces only the link, as given, with none of the empty or relative-URL handling done by
	 * setParams.
	 */
	public void setParams2(String shareUrl) {
		this.mShareUrl = shareUrl;
		LogUtil.i(TAG, "mTitle,mContent,mImageUrl,mShareUrl->"+mTitle+","+mContent+","+mImageUrl+","+mShareUrl);
	}

	/**
     * 初始化分享窗口
     */
    private void initShareWindow(){
		// A platform's buttons show only when its flag is "0"; the default "1" hides them. The top
		// row shows if any platform is enabled. For example, if only is_wechat_relative_show is
		// "0", the top row and both WeChat buttons are visible, while the QQ, QZone and Sina
		// buttons are gone.
		if (SharePreUtil.getString(mContext,"is_qq_relative_show", "1").equals("0")
				|| SharePreUtil.getString(mContext,"is_wechat_relative_show","1").equals("0")
				|| SharePreUtil.getString(mContext,"is_sina_relative_show", "1").equals("0")){
			ll_share_top.setVisibility(View.VISIBLE);
		} else {
			ll_share_top.setVisibility(View.GONE);
		}
		if (SharePreUtil.getString(mContext,"is_qq_relative_show", "1").equals("0")){
			mQQTv.setVisibility(View.VISIBLE);
			mQZoneTv.setVisibility(View.VISIBLE);
		} else {
			mQQTv.setVisibility(View.GONE);
			mQZoneTv.setVisibility(View.GONE);
		}
		if (SharePreUtil.getString(mContext,"is_wechat_relative_show", "1").equals("0")){
			mCircleTv.setVisibility(View.VISIBLE);
			weixin_tv.setVisibility(View.VISIBLE);
		} else {
			mCircleTv.setVisibility(View.GONE);
			weixin_tv.setVisibility(View.GONE);
		}
		if (SharePreUtil.getString(mContext,"is_sina_relative_show", "1").equals("0")){
			mSinaTv.setVisibility(View.VISIBLE);
		} else {
			mSinaTv.setVisibility(View.GONE);
		}
		if (mIsShowTextsize){
			textsize_tv.setVisibility(View.VISIBLE);
		}else {
			textsize_tv.setVisibility(View.GONE);
		}

		if (mIsShowJumpBrowser){
			ll_jump_browser.setVisibility(View.VISIBLE);
		}else {
			ll_jump_browser.setVisibility(View.GONE);
		}

		// Runs from the constructors before any setParams call, so the ids are null here and the
		// report row always starts hidden.
		if (parentId == null || parentId.isEmpty() || userId2 == null || userId2.isEmpty()){
			ll_jump_report.setVisibility(View.GONE);
		} else {
			ll_jump_report.setVisibility(View.VISIBLE);
		}

        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup.
        // Every dismissal path goes through the listener that restores the saved alpha.
        mShareWindow = new PopupWindow(mShareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mShareWindow.setAnimationStyle(R.style.bottom_up_down_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mShareWindow.setBackgroundDrawable(dw);
        mShareWindow.setFocusable(true);
        mShareWindow.setOutsideTouchable(true);
        mShareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
				setAlpha(false,0f);
            }
        });
    }

	/**
	 * 显示分享窗口
	 */
	public void shareWindow() {
		// Must run before showing, so that mAlpha holds the window's alpha before the dismiss
		// listener writes it back.
		setAlpha(true,0.5f);
		mShareWindow.showAtLocation(((Activity)mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * With isBefore true it records the Activity window's current alpha in mAlpha and applies the
	 * given alpha. With false it restores that recorded value.
	 */
	private void setAlpha(boolean isBefore ,float alpha) {
		Window window = ((Activity)mContext).getWindow() ;
		WindowManager.LayoutParams attributes = window.getAttributes();
		if(isBefore){
			mAlpha = attributes.alpha ;
			attributes.alpha = alpha;
		}else{
			attributes.alpha = mAlpha;
		}
		window.setAttributes(attributes);
	}

	@OnClick({ R.id.weixin_cicle_tv, R.id.qq_tv,
			R.id.qzone_tv, R.id.sina_tv,  listen.juyun.com.R.id.tv_cancle_share,
            R.id.copy_tv,R.id.weixin_tv, listen.juyun.com.R.id.tv_other,
			R.id.collection_tv,R.id.textsize_tv, R.id.ll_jump_browser, R.id.ll_jump_report})
    public void onClick(View view) {
        // Dismissing first means every handled id closes the popup, which in turn triggers the
        // alpha restore, before its action runs.
        mShareWindow.dismiss();
        switch (view.getId()){
		// 微信朋友圈
		case R.id.weixin_cicle_tv:
            mShareMedia =  SHARE_MEDIA.WEIXIN_CIRCLE;
			if(mOnClickSharePlatform != null){
				mOnClickSharePlatform.onClickPlatform(
						SHARE_MEDIA.WEIXIN_CIRCLE, mImageUrl, mTitle, mContent, mShareUrl);
			}
			break;
		// 微信好友
		case R.id.weixin_tv:
            mShareMedia =  SHARE_MEDIA.WEIXIN;
			if(mOnClickSharePlatform != null){
				mOnClickSharePlatform.onClickPlatform(
						SHARE_MEDIA.WEIXIN, mImageUrl, mTitle, mContent, mShareUrl);
			}
			break;
		//QQ分享
		case R.id.qq_tv:
            mShareMedia =  SHARE_MEDIA.QQ;
			if(mOnClickSharePlatform != null){
				mOnClickSharePlatform.onClickPlatform(
						SHARE_MEDIA.QQ, mImageUrl, mTitle, mContent, mShareUrl);
			}
			break;
		//QQ空间
		case R.id.qzone_tv:
            mShareMedia =  SHARE_MEDIA.QZONE;
			if(mOnClickSharePlatform != null){
				mOnClickSharePlatform.onClickPlatform(
						SHARE_MEDIA.QZONE, mImageUrl, mTitle, mContent, mShareUrl);
			}
			break;
        // 新浪微博
		 case R.id.sina_tv:
			 mShareMedia =  SHARE_MEDIA.SINA;
			if(mOnClickSharePlatform != null){
				mOnClickSharePlatform.onClickPlatform(
						SHARE_MEDIA.SINA, mImageUrl, mTitle, mContent, mShareUrl);
			}
			break;
		// 腾讯微博
		case R.id.tencent_weibo_tv:
			mShareMedia =  SHARE_MEDIA.TENCENT;
			if(mOnClickSharePlatform != null){
				mOnClickSharePlatform.onClickPlatform(
						SHARE_MEDIA.TENCENT, mImageUrl, mTitle, mContent, mShareUrl);
			}
			break;
		// 字体设置
		case R.id.textsize_tv:
				 if(mOnClickSharePlatform != null){
					 mOnClickSharePlatform.onClickPlatform(
							 SHARE_MEDIA.DINGTALK, mImageUrl, mTitle, mContent, mShareUrl);
				 }
			 break;
		case listen.juyun.com.R.id.tv_cancle_share:
			if (mShareWindow != null && mShareWindow.isShowing()){
				mShareWindow.dismiss();
			}
			break;
		case listen.juyun.com.R.id.tv_other:
			if (mShareWindow != null && mShareWindow.isShowing()){
				mShareWindow.dismiss();
			}
			break;
        // The collection entry is reported through the callback as SHARE_MEDIA.MORE.
        case R.id.collection_tv:
            mShareMedia =  SHARE_MEDIA.MORE;
			if(mOnClickSharePlatform != null){
				mOnClickSharePlatform.onClickPlatform(
						SHARE_MEDIA.MORE, mImageUrl, mTitle, mContent, mShareUrl);
			}
			break;

		case R.id.copy_tv:
            doCopy();
			break;
		// Opens mShareUrl with a VIEW intent in the BROWSABLE category, started from mContext.
		case R.id.ll_jump_browser:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.BROWSABLE");
			Uri content_url = Uri.parse(mShareUrl);
			intent.setData(content_url);
			mContext.startActivity(intent);
			break;
		// Chooses the report screen or the login screen from the stored "login_state" flag. The
		// report screen receives parentId, userId2 and the title as extras.
		case R.id.ll_jump_report:
			if (SharePreUtil.getBoolean(mContext, "login_state", false)){
				Intent intentReport = new Intent(mContext, QuestionReportActivity.class);
				intentReport.putExtra("parentId", this.parentId);
				intentReport.putExtra("userId2", this.userId2);
				intentReport.putExtra("title", this.mTitle);
				mContext.startActivity(intentReport);
			} else {
				Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
				mContext.startActivity(loginIntent);
			}
			break;
		default:
			break;
		}

		// Runs after every branch, so each click is passed to the Sensors Data click tracker.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

    /**
     * Switches the collection icon between the collected and the uncollected image.
     */
    public void setCollectTrue(boolean collectTrue){
		if(collectTrue){
			iv_collect.setImageResource(R.mipmap.ic_collected);
		} else {
			iv_collect.setImageResource(R.mipmap.collection_recover);
		}
	}
	
	public void setCollectVisible(boolean collectVisible){
		collection_tv.setVisibility(collectVisible ? View.VISIBLE : View.GONE);
	}
	
    public void setOnClickSharePlatform(OnClickSharePlatform onClickSharePlatform) {
        mOnClickSharePlatform = onClickSharePlatform;
    }
    /**
     * Receives the chosen SHARE_MEDIA value together with the image, title, content and link held
     * by this object.
     */
    public interface OnClickSharePlatform{
        void onClickPlatform(SHARE_MEDIA platform ,String shareIcon, String shareTitle,
                             String shareContent, String shareUrl
               );
    }

	public static final String DESCRIPTOR = "com.umeng.share";
	private IWXAPI api;
	private static final int THUMB_SIZE = 150;
	private static final String HHPLUS_LOGO = "https://images.example/images/2020/12/2/20201221606887838808_33.png";

	/**
	 * Returns the type followed by the current time in milliseconds, or just the time when type is
	 * null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Puts mShareUrl on the clipboard and shows a toast. From API 11 it uses the android.content
	 * ClipboardManager; older levels use the android.text one.
	 */
	private void doCopy() {
		String shareUrl = mShareUrl;
		if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(shareUrl);
			Toast.makeText(mContext, R.string.copy_success, Toast.LENGTH_SHORT).show();
		} else {
			android.text.ClipboardManager cm = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(shareUrl);
			Toast.makeText(mContext, R.string.copy_success, Toast.LENGTH_SHORT).show();
		}
	}

}
