/*
 * Shows one video passed in as the "video_bean" Parcelable and plays it. It also lets the user
 * edit the title, price and content, save them to the server, open the published page, share the
 * video or copy its link. The screen switches between a view mode, where the edit/publish bar
 * shows and the fields are disabled, and an edit mode with save and cancel shown; onClick and
 * onBackPressed move between the two. A save that returns status 200 stores the server's
 * VideoModify in modifiedVideo, and loadShareInfo prefers it over the original bean when building
 * share data. ShareDialog callbacks load the share image first and share whether or not it loads.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.activity.other.CommonWebActivity;
import com.calberia.juxian.bean.SourceVideo;
import com.calberia.juxian.bean.VideoModify;
import com.calberia.juxian.jcplayer.JCVideoPlayer;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareDialog;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        ShareDialog.ShareListener{
    private static String TAG = VideoDetailActivity.class.getSimpleName();
    private Activity activity = VideoDetailActivity.this;
    /**
     * Read once from the intent and never replaced; cancel always refills the fields from it.
     */
    private SourceVideo video = null;
	private JCVideoPlayer videoPlayer;
	private TextView backView;
	private TextView titleView;
	private TextView cancelView;
	private TextView titleLeftView;
	private EditText titleEdit;
	private EditText priceEdit;
	private EditText contentEdit;
	private TextView viewCountView;
	private TextView incomeView;
	private RelativeLayout editLayout;
	private RelativeLayout publishLayout;
	private TextView saveView;
	/**
	 * The edited title, price and content are written by validateInputs and then sent by
	 * saveVideoDetail.
	 */
	private String editedTitle;
	private String editedPrice;
	private String editedContent;
	/**
	 * Stays null until a save returns status 200.
	 */
	private VideoModify modifiedVideo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window pans to keep the focused edit field visible above the soft keyboard instead
		// of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.juxian_activity_video_detail);
		Intent intent = getIntent();
        if(intent!=null){
        	video=intent.getExtras().getParcelable("video_bean");
        }
        // The result is set at the start with the incoming intent, so every way of leaving the
        // screen reports RESULT_OK.
        setResult(RESULT_OK, intent);
        initViews();
        showVideoInfo();
        bindListeners();
	}
	
	private void initViews() {
        backView = (TextView) findViewById(R.id.top_back_iv);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        titleView = (TextView) findViewById(R.id.top_title);
        cancelView = (TextView) findViewById(R.id.top_cancel);
        titleView.setText("视频编辑");
        // Starts in view mode. INVISIBLE hides cancel but keeps its space in the top bar.
        cancelView.setVisibility(View.INVISIBLE);
        titleLeftView = (TextView) findViewById(R.id.video_detail_title_left_tv);
        videoPlayer = (JCVideoPlayer) findViewById(R.id.video_player);
        titleEdit = (EditText) findViewById(R.id.video_detail_title_et);
        priceEdit = (EditText) findViewById(R.id.video_detail_price_et);
        contentEdit = (EditText) findViewById(R.id.video_detail_content_et);
        viewCountView = (TextView) findViewById(R.id.video_detail_view_tv);
        incomeView = (TextView) findViewById(R.id.video_detail_income_tv);
        editLayout = (RelativeLayout) findViewById(R.id.video_edit_rl);
        publishLayout = (RelativeLayout) findViewById(R.id.video_publish_rl);
        shareView = (TextView) findViewById(R.id.video_share_tv);
        editPublishLayout = (LinearLayout) findViewById(R.id.video_edit_publish_ll);
        saveView = (TextView) findViewById(R.id.video_detail_save_tv);
        ((TextView)findViewById(R.id.video_edit_tv)).setTypeface(IconfontUtils.getTypeface(activity));
        ((TextView)findViewById(R.id.video_publish_tv)).setTypeface(IconfontUtils.getTypeface(activity));
    }

	private void showVideoInfo() {
		// Without a bean, the fields and player keep their layout defaults.
		if(video != null){
			fillEditFields();
			viewCountView.setText("观看人数 "+video.getViews());
			incomeView.setText("收入 ¥"+video.getIncome());
			// 设置显示
	        videoPlayer.setUp(video.getUrl(),video.getPhoto(), " ",false, "");
	    }
	}
	
	private void fillEditFields() {
		// Concatenating with "" turns each value, numeric price included, into text for the
		// EditText.
		titleEdit.setText(""+video.getTitle());
		priceEdit.setText(""+video.getPrice());
		contentEdit.setText(""+video.getContent());
	}
	
	private void setEditable(boolean enabled){
		// The label left of the title shows only in edit mode.
		if(enabled){
			titleLeftView.setVisibility(View.VISIBLE);
		}else{
			titleLeftView.setVisibility(View.GONE);
		}
		titleEdit.setEnabled(enabled);
		priceEdit.setEnabled(enabled);
		contentEdit.setEnabled(enabled);
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		publishLayout.setOnClickListener(this);
		shareView.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_back_iv) {
			finish();
		} else if (id == R.id.top_cancel) {
			// Cancel leaves edit mode and discards typing by refilling the fields from the
			// original bean.
			editPublishLayout.setVisibility(View.VISIBLE);
			saveView.setVisibility(View.GONE);
			cancelView.setVisibility(View.INVISIBLE);
			setEditable(false);
			fillEditFields();
		} else if (id == R.id.video_edit_rl) {
			editPublishLayout.setVisibility(View.GONE);
			saveView.setVisibility(View.VISIBLE);
			cancelView.setVisibility(View.VISIBLE);
			// Focus, cursor and keyboard are set up so the user can type into the title at once.
			titleEdit.setFocusable(true);
			titleEdit.requestFocus();
			setEditable(true);
			titleEdit.setFocusableInTouchMode(true);
			CharSequence text = titleEdit.getText();
	        // An EditText's text is normally a Spannable, so the cursor moves after the last
	        // character; for example, a 6-character title puts the cursor at 6.
	        if (text instanceof Spannable) {
	            Spannable spanText = (Spannable)text;
	            Selection.setSelection(spanText, text.length());
	        }
			titleEdit.findFocus();
			titleEdit.invalidate();
			titleEdit.setCursorVisible(true);
			CommonUtils.showSoftInput(activity, titleEdit);
		} else if (id == R.id.video_publish_rl) {
			// loadShareInfo must run first, otherwise shareUrl would still be "" or hold earlier
			// values.
			loadShareInfo();
            CommonWebActivity.start(activity, "内容详情", shareUrl);
		} else if (id == R.id.video_share_tv) {
			showShareDialog();
		} else if (id == R.id.video_detail_save_tv) {
			// View mode is restored right after this call, whether validation stopped the save or
			// the request is still in flight.
			saveVideoDetail();
			editPublishLayout.setVisibility(View.VISIBLE);
			saveView.setVisibility(View.GONE);
			cancelView.setVisibility(View.INVISIBLE);
			setEditable(false);
		}
		
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private ProgressDialog progressDialog = null;
	private void saveVideoDetail() {
		if(!validateInputs()){
			return;
		}
		// The dialog is closed by dismissProgress when a reply reaches handleResult or the request
		// fails.
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在保存...", true);
		RequestParams params = new RequestParams(Constants.URL_MODIFY_VIDEO_DETAIL);
		params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
		params.addBodyParameter("sourceid", ""+video.getSourceid());
		params.addBodyParameter("title", editedTitle);
		params.addBodyParameter("price", editedPrice);
		params.addBodyParameter("content", editedContent);
		CommonUtils.getRequestParameters(params, TAG+"保存视频详情编辑信息");
		x.http().post(params, new CommonCallback<String>() {

			// Starts at -1, so only a parsed 200 counts as success.
			private int status = -1;
			private String message;

			@Override
            public void onSuccess(String result) {
                handleResult(result);
            }

            public void handleResult(String result) {
            	dismissProgress();
                LogUtils.i(TAG, "请求地址:" + Constants.URL_MODIFY_VIDEO_DETAIL + "\n请求结果:"
                        + result.toString());
                if(result == null){
                	ToastUtils.displayToast(activity, "提交失败，请重试");
                	return;
                }
                try {
					JSONObject json = new JSONObject(result.toString());
					message = json.getString("message");
					// Success is read from the "status" key here.
					status = json.optInt("status");
					if (status == 200) {
						JSONObject resultObject = json.getJSONObject("result");
						VideoModify modify = VideoModify.objectFromData(resultObject.toString());
						modifiedVideo=modify;
						// On success the fields show the values as the server returned them.
						if(modify != null){
							titleEdit.setText(""+modify.getTitle());
							priceEdit.setText(""+modify.getPrice());
							contentEdit.setText(""+modify.getContent());
						}
					} else {
						// A non-200 reply shows the server's message as a centered toast.
						ToastUtils.displayCenterToast(activity, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.displayToast(activity, "提交失败，请重试");
				}
            }

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				 dismissProgress();
				 LogUtils.i(TAG, "onError:" + ex.toString());
				 // The toast uses the application context from x.app() instead of the activity.
				 Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private boolean validateInputs() {
		// Only the price is trimmed before the emptiness check; title and content are sent as
		// typed. The first empty field gets a toast and focus, and the later fields are not
		// checked.
		editedTitle = titleEdit.getText().toString();
		editedPrice = priceEdit.getText().toString().trim();
		editedContent = contentEdit.getText().toString();
		if(CommonUtils.isNull(editedTitle)){
			ToastUtils.displayToast(activity, "标题不能为空");
			titleEdit.requestFocus();
			return false;
		}
		if(CommonUtils.isNull(editedPrice)){
			ToastUtils.displayToast(activity, "价格不能为空");
			priceEdit.requestFocus();
			return false;
		}
		if(CommonUtils.isNull(editedContent)){
			ToastUtils.displayToast(activity, "内容不能为空");
			contentEdit.requestFocus();
			return false;
		}
		return true;
	}

	private void dismissProgress(){
		// The guard makes the call do nothing when no dialog was created or it is already closed.
		if(null != progressDialog && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

    private LinearLayout editPublishLayout;
	private String shareUrl = "";
	private String shareTitle = "";
	private String shareContent = "";
	@Override
	public void onBackPressed() {
		// In view mode the default back handling runs and the screen finishes. In edit mode it
		// only returns to view mode, and the typed text stays in the now disabled fields.
		if(editPublishLayout.getVisibility() == View.VISIBLE){
			super.onBackPressed();
		}
		editPublishLayout.setVisibility(View.VISIBLE);
		saveView.setVisibility(View.GONE);
		cancelView.setVisibility(View.INVISIBLE);
		setEditable(false);
	}

	private TextView shareView;
	private ShareDialog shareDialog;
	private void showShareDialog() {
		// Created once with this activity as listener and reused on later taps.
		if(shareDialog == null){
			shareDialog = new ShareDialog(this);
			shareDialog.setShareListener(this);
		}
		shareDialog.show();
	}
	
	private void loadShareInfo(){
    	// Starts from the original bean. After a saved edit, all three values, the share URL
    	// included, come from modifiedVideo.
    	shareUrl = video.getShare_url();
		shareTitle = video.getTitle();
		shareContent = video.getContent();
		if(modifiedVideo != null){
			shareUrl = modifiedVideo.getShare_url();
			shareTitle = modifiedVideo.getTitle();
			shareContent = modifiedVideo.getContent();
    	}
    }
	
	@Override
    public void onShareWx() {
    	// Each share stores a new dialog in the shared field, so dismissProgress closes the latest
    	// one.
    	progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
    	loadShareInfo();
    	// The image URL always comes from the original bean. Every loading outcome ends in a
    	// share, with a null bitmap on failure or cancel. The first argument is 0 here and 1 in
    	// onShareWxCircle, which is otherwise the same.
    	ImageLoader.getInstance().loadImage(video.getShare_photo(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				dismissProgress();
            	ShareUtils.shareWebPage(0,activity, null, shareUrl, shareTitle, shareContent);
            	LogUtils.i(TAG+"微信分享", "地址--->"+shareUrl+",标题--->"+shareTitle+",内容--->"+shareContent);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            	dismissProgress();
            	ShareUtils.shareWebPage(0,activity, loadedImage, shareUrl, shareTitle, shareContent);
            	LogUtils.i(TAG+"微信分享", "地址--->"+shareUrl+",标题--->"+shareTitle+",内容--->"+shareContent);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				dismissProgress();
            	ShareUtils.shareWebPage(0,activity, null, shareUrl, shareTitle, shareContent);
            	LogUtils.i(TAG+"微信分享", "地址--->"+shareUrl+",标题--->"+shareTitle+",内容--->"+shareContent);
			}
		});
    }

    @Override
    public void onShareWxCircle() {
    	// Same flow as onShareWx except that shareWebPage receives 1 as its first argument.
    	progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
    	loadShareInfo();
    	ImageLoader.getInstance().loadImage(video.getShare_photo(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				dismissProgress();
            	ShareUtils.shareWebPage(1,activity, null, shareUrl, shareTitle, shareContent);
            	LogUtils.i(TAG+"微信分享", "地址--->"+shareUrl+",标题--->"+shareTitle+",内容--->"+shareContent);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				dismissProgress();
            	ShareUtils.shareWebPage(1,activity, loadedImage, shareUrl, shareTitle, shareContent);
            	LogUtils.i(TAG+"微信分享", "地址--->"+shareUrl+",标题--->"+shareTitle+",内容--->"+shareContent);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				dismissProgress();
            	ShareUtils.shareWebPage(1,activity, null, shareUrl, shareTitle, shareContent);
            	LogUtils.i(TAG+"微信分享", "地址--->"+shareUrl+",标题--->"+shareTitle+",内容--->"+shareContent);
			}
		});
    }

    @Override
    public void onCopyLink() {
    	// Copies the share URL chosen by loadShareInfo to the clipboard as plain text.
    	loadShareInfo();
    	LogUtils.i(TAG, "点击了onCopyLink");
    	ClipboardManager cm = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
   	 	ClipData mClipData = ClipData.newPlainText("ju xian", shareUrl);
   	 	cm.setPrimaryClip(mClipData);
   	 	ToastUtils.displayCenterToast(activity, "您已成功复制到粘贴板!");
    }
}
