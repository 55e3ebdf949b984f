/*
 * Shows the detail of one picture-and-text article. On creation it reads the article id from the
 * launching intent, builds a list whose header holds title, date and summary, and fetches the
 * article from the server with the user's session. The JSON reply is parsed into an ImageTextBean,
 * which showDetail puts into the header and into a fresh PhotoAdapter, one row per photo entry.
 * That bean is the state every later action reads: the share button hands its url, title, summary
 * and photo to the host's share callback, the share helpers load a thumbnail before sharing, and
 * copyLink puts its url on the clipboard. Each picture row opens ImagePreviewActivity on the
 * photos that have a source.
 */
package com.calberia.juxian.activity.dynamic;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.ImageTextBean;
import com.calberia.juxian.bean.PhotoBean;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateUtil;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DymicImageActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final String TAG = "DymicImageActivity";
	//分享要添加的分享事件
	private OnJXShareClickCallBack shareCallback;

	//顶部栏
	private TextView titleView;
	private ImageView shareButton;
	private TextView backButton;
	private LoadingView loadingView;
	/**
	 * Holds this same instance so anonymous listeners and the inner adapter can use it as a
	 * Context.
	 */
	private DymicImageActivity activity = DymicImageActivity.this;
	private ImageTextBean imageTextBean;
	private ProgressDialog progressDialog;
	private TextView summaryView;
	private TextView dateView;
	private ListView listView;
	private PhotoAdapter adapter;
	private View headerView;
	private TextView titleTextView;
	/**
	 * Taken from the intent extra "id"; it stays 0 when the extra is missing and is sent as the
	 * request's id.
	 */
	private int articleId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_dymic_image);
		// initViews must run first, because setClickListeners and loadData use the buttons and
		// loading view it looks up.
		initViews();
		setClickListeners();
		loadData();
    }

	private void initViews() {
		// The share callback comes from JxEntryManager; when it is null the share button is
		// hidden, and onClick and onDestroy skip it.
		shareCallback = JxEntryManager.mJxShare;
		Intent intent = getIntent();
		articleId = intent.getIntExtra("id", 0);
		backButton = (TextView) findViewById(R.id.my_top_back);
		backButton.setTypeface(IconfontUtils.getTypeface(activity));
		shareButton = (ImageView) findViewById(R.id.my_top_delete);
		if (shareCallback != null) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
		Drawable drawable = getResources().getDrawable(R.mipmap.juxian_share);
		shareButton.setImageDrawable(drawable);
		titleView = (TextView) findViewById(R.id.my_top_title);
		titleView.setText("内容详情");

		//列表头部
		LayoutInflater inflater = LayoutInflater.from(activity);
		// The header is added before any setAdapter call, which older ListView versions require,
		// so title, date and summary scroll with the rows.
		headerView = inflater.inflate(R.layout.juxian_layout_dny_head, null);
		listView = (ListView) findViewById(R.id.list_text_image);
		listView.addHeaderView(headerView);
		//摘要
		summaryView = (TextView) headerView.findViewById(R.id.tv_zhaiyao);
		//时间
		dateView = (TextView) headerView.findViewById(R.id.tv_videodesc_state);

		titleTextView = (TextView) headerView.findViewById(R.id.tv_actdes_title);
		// Starts with an empty adapter (null becomes an empty list) so the header shows while
		// loading; showDetail swaps in the real one.
		adapter = new PhotoAdapter(null, activity);
		listView.setAdapter(adapter);
		loadingView = (LoadingView) findViewById(R.id.video_desc_loading_view);
		loadingView.loading();
	}

	/**
	 * 获取图文详情数据
	 */
	private void loadData() {
		loadingView.loading();
		RequestParams params = new RequestParams(Constants.URL_PIC_IMAGE_DESC);
		params.setConnectTimeout(10000);
		// Without a login it only shows a toast and returns, so no request is sent and the loading
		// view keeps its loading state.
		if (!LoginUtils.isLogin(activity)) {
			ToastUtils.displayToast(activity, "您尚未登录");
			return;
		}
		String userSession = LoginUtils.getUserSession(activity);
		LoginUtils.getUserToken(activity);
		params.addBodyParameter("sessionid", userSession);
		params.addBodyParameter("id", ""+articleId);
		CommonUtils.getRequestParameters(params,"DymicImageActivity"+"活动列表");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				handleResult(result);
			}

			public void handleResult(String result) {
				LogUtils.e(TAG, "请求地址:" + Constants.URL_PIC_IMAGE_DESC + "\n" + "请求结果:" + result.toString());
				// Success turns off the loading view even when parsing fails; a null bean leaves
				// the header and list unchanged.
				loadingView.loadSuccess();
				imageTextBean = parseResult(result);
				if (imageTextBean != null) {
					showDetail(imageTextBean);
				}

			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e(TAG, "onError:" + ex.toString());
				// Failure shows the failed state, whose click handler, set below, calls loadData
				// again.
				loadingView.loadFailed();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
		// Installed on every call, so each retry replaces the listener with an identical one.
		loadingView.setOnFailedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private ImageTextBean parseResult(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			// message is read with a strict getter before the code check, so a reply without it
			// throws and the method returns null even when code is 200.
			String message = obj.getString("message");
			int code = obj.optInt("code");
			// Every field below is read with a strict getter, so one missing or mistyped key
			// throws JSONException and the whole parse yields null.
			if (code == 200) {
				JSONObject jsonObject = obj.getJSONObject("result");
				String title = jsonObject.getString("title");
				int state = jsonObject.getInt("state");
				long date = jsonObject.getLong("date");
				String summary = jsonObject.getString("summary");
				String position = jsonObject.getString("position");
				int column_id = jsonObject.getInt("column_id");
				String column_name = jsonObject.getString("column_name");
				String tag = jsonObject.getString("tag");
				String url = jsonObject.getString("url");
				int is_publish = jsonObject.getInt("is_publish");
				String interaction = jsonObject.getString("interaction");
				String interaction_desc1 = jsonObject.getString("interaction_desc1");
				String interaction_desc2 = jsonObject.getString("interaction_desc2");
				String photo = jsonObject.getString("photo");
				JSONArray array = jsonObject.getJSONArray("photos");
				List<PhotoBean> photosList = new ArrayList<>();
				// Photo entries keep server order; an empty photos array gives an empty list and
				// an empty adapter.
				for (int i=0; i<array.length(); i++) {
					JSONObject photoJson = array.getJSONObject(i);
					int id = photoJson.getInt("id");
					String source = photoJson.getString("source");
					String content = photoJson.getString("content");
					String photoTitle = photoJson.getString("title");
					int width = photoJson.getInt("width");
					int height = photoJson.getInt("height");
					PhotoBean photoBean = new PhotoBean();
					photoBean.setId(id);
					photoBean.setContent(content);
					photoBean.setSource(source);
					photoBean.setTitle(photoTitle);
					photoBean.setWidth(width);
					photoBean.setHeight(height);
					photosList.add(photoBean);
				}
				ImageTextBean bean = new ImageTextBean();
				bean.setTitle(title);
				bean.setState(state);
				bean.setDate(date);
				bean.setSummary(summary);
				bean.setPosition(position);
				bean.setColumn_id(column_id);
				bean.setColumn_name(column_name);
				bean.setTag(tag);
				bean.setUrl(url);
				bean.setPhoto(photo);
				bean.setIs_publish(is_publish);
				bean.setInteraction_desc1(interaction_desc1);
				bean.setInteraction(interaction);
				bean.setInteraction_desc2(interaction_desc2);
				bean.setPhotos(photosList);
				LogUtils.e("详情内容：——————》", title + "  " + state + " " + date + "   " + summary + "         " + position);
				return bean;
			} else {
				// Any code other than 200 shows the server's message and falls through to return
				// null.
				ToastUtils.displayToast(activity, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Tells the host the share session is over whenever the screen is destroyed, if a callback
		// was registered.
		if (shareCallback != null) {
			shareCallback.onShareEnd();
		}
    }

    private void setClickListeners() {
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_top_back:
				finish();
				break;
			case R.id.my_top_delete:
				if (shareCallback != null && imageTextBean != null) {
					// Passes the loaded article's url, title, summary and photo; imageTextBean is
					// set only after a successful parse.
					shareCallback.onShareOpen(activity, imageTextBean.getUrl(), imageTextBean.getTitle(), imageTextBean.getSummary(), imageTextBean.getPhoto());
				}
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	private void showDetail(ImageTextBean bean) {
		// The server date is in seconds; multiplying by 1000 gives milliseconds as a string for
		// DateUtil, e.g. 1500 becomes "1500000".
		String date = bean.getDate() * 1000 + "";
		String strTime = DateUtil.getStrTime(date);
		dateView.setText(strTime);
		titleTextView.setText(bean.getTitle());
		summaryView.setText(bean.getSummary());
		List<PhotoBean> photos = bean.getPhotos();
		// A new adapter replaces the placeholder, so its constructor rebuilds the preview list
		// from these photos.
		adapter = new PhotoAdapter(photos, activity);
		listView.setAdapter(adapter);
	}

	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
		// Only events of dialog type 1 are forwarded; their position picks the share action.
		DialogUtils.showShareNavigation(activity, new DialogDismissListener() {
			@Override
			public void onDialogEvents(int dialogType, int position) {
				if (dialogType == 1) {
					onShareTypeSelected(position);
				}
			}
		}, 1);
	}

	public void onShareTypeSelected(int position) {
		// 1 shares the page link, 2 shares with the first photo as thumbnail, 3 copies the link;
		// any other position does nothing.
		switch (position) {
			case 1:
				shareLinkPage();
				break;
			case 2:
				shareImagePage();
				break;
			case 3:
				copyLink();
				break;
		}
	}
	/**
	 * 分享链接
	 */
	private void shareLinkPage() {
		// The progress dialog is kept in a field so every loader callback can close it through
		// dismissProgressDialog.
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
		//微信分享
		ImageLoader.getInstance().loadImage(imageTextBean.getPhoto(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				dismissProgressDialog();
				ShareUtils.shareWebPage(0, activity, null, imageTextBean.getUrl(), imageTextBean.getTitle(), imageTextBean.getSummary());
				LogUtils.e("DymicImageActivity微信分享", "地址--->" + imageTextBean.getUrl() + ",标题--->" + imageTextBean.getTitle() + ",内容--->" + imageTextBean.getSummary());
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				dismissProgressDialog();
				ShareUtils.shareWebPage(0, activity, loadedImage, imageTextBean.getUrl(), imageTextBean.getTitle(), imageTextBean.getSummary());
				LogUtils.i("DymicImageActivity微信分享", "地址--->" + imageTextBean.getUrl() + ",标题--->" + imageTextBean.getTitle() + ",内容--->" + imageTextBean.getSummary());
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				dismissProgressDialog();
				ShareUtils.shareWebPage(0, activity, null, imageTextBean.getUrl(), imageTextBean.getTitle(), imageTextBean.getSummary());
				LogUtils.i("DymicImageActivity微信分享", "地址--->" + imageTextBean.getUrl() + ",标题--->" + imageTextBean.getTitle() + ",内容--->" + imageTextBean.getSummary());
			}
		});

	}

	/**
	 * 以首张图片为缩略图分享链接
	 */
	private void shareImagePage() {
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
		// The thumbnail is the first photo's source; the share call differs from shareLinkPage
		// only in its first argument, 1 instead of 0.
		ImageLoader.getInstance().loadImage(imageTextBean.getPhotos().isEmpty() ? null : imageTextBean.getPhotos().get(0).getSource(), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				dismissProgressDialog();
				ShareUtils.shareWebPage(1, activity, null, imageTextBean.getUrl(), imageTextBean.getTitle(), imageTextBean.getSummary());
				LogUtils.i("DymicImageActivity微信分享", "地址--->" + imageTextBean.getUrl() + ",标题--->" + imageTextBean.getTitle() + ",内容--->" + imageTextBean.getSummary());
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				dismissProgressDialog();
				ShareUtils.shareWebPage(1, activity, loadedImage, imageTextBean.getUrl(), imageTextBean.getTitle(), imageTextBean.getSummary());
				LogUtils.i("DymicImageActivity微信分享", "地址--->" + imageTextBean.getUrl() + ",标题--->" + imageTextBean.getTitle() + ",内容--->" + imageTextBean.getSummary());
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				dismissProgressDialog();
				ShareUtils.shareWebPage(1, activity, null, imageTextBean.getUrl(), imageTextBean.getTitle(), imageTextBean.getSummary());
				LogUtils.i("DymicImageActivity微信分享", "地址--->" + imageTextBean.getUrl() + ",标题--->" + imageTextBean.getTitle() + ",内容--->" + imageTextBean.getSummary());
			}
		});
	}

	//复制页面链接
	private void copyLink() {
		LogUtils.i(TAG, "点击了onCopyLink");
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Puts the article url on the clipboard as plain text with the label "ju xian".
		ClipData mClipData = ClipData.newPlainText("ju xian", imageTextBean.getUrl());
		cm.setPrimaryClip(mClipData);
		ToastUtils.displayCenterToast(activity, "您已成功复制到粘贴板!");
	}

	private void dismissProgressDialog() {
		// Checks isShowing so a second call, or one after the dialog already closed, does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

    /**
     * Each entry becomes a picture row when its source is non-empty, otherwise a text-only row;
     * previewPhotos keeps the picture entries in order for the full-screen preview.
     */
    class PhotoAdapter extends BaseAdapter {
		/**
		 * 显示的图片
		 */
		private List<PhotoBean> photos;
		/**
		 * 预览的图片
		 */
		private List<PhotoBean> previewPhotos;
		private Context context;
		private int screenWidth;
		private ImageLoader imageLoader = ImageLoader.getInstance();
		private DisplayImageOptions displayOptions;
		private BitmapFactory.Options decodeOptions;
		/**
		 * Index into previewPhotos of the last tapped picture; it is kept between clicks and
		 * starts at 0.
		 */
		private int selectedPosition = 0;

		@Override
		public Object getItem(int position) {
			return getPhoto(position);
		}

		public PhotoAdapter(List<PhotoBean> photos, Context context) {
			// A null list becomes an empty one, so getCount and the loops below never see null.
			if (photos != null) {
				this.photos = photos;
			} else {
				this.photos = new ArrayList<>();
			}
			this.context = context;
			previewPhotos = new ArrayList<PhotoBean>();
			for (int i = 0; i < this.photos.size(); i++) {
				// Only entries whose source passes CommonUtils.isNull are kept, so preview indices
				// skip text rows; e.g. sources [a, empty, b] give previewPhotos [a, b].
				if (this.photos.get(i).getSource() != null && !CommonUtils.isNull(this.photos.get(i).getSource())) {
					previewPhotos.add(this.photos.get(i));
				}
			}
			// Uses the outer activity's display metrics; this width caps the picture size in
			// bindPicture.
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
		}

		@Override
		public int getCount() {
			if (photos != null) {
				return photos.size();
			} else {
				return 0;
			}
		}

		public PhotoBean getPhoto(int index) {
			return photos.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Only types 1 and 2 are returned, and ListView needs every type value to be below
			// this count, which 3 satisfies.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// The ListView recycles views per type, so a convert view given to a row always
			// carries the holder class of that row's type.
			PhotoBean photoBean = photos.get(position);
			String source = photoBean.getSource();
			if (source != null && !source.equals("")) {
				return ViewType.TYPE_PIC;
			} else {
				return ViewType.TYPE_TEXT;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView would be returned unchanged only for a type matching neither case, which
			// getItemViewType never returns.
			View view = convertView;
			int itemViewType = getItemViewType(position);
			switch (itemViewType) {
				case ViewType.TYPE_TEXT:
					view = getTextView(position, convertView, parent);
					break;
				case ViewType.TYPE_PIC:
					view = getPictureView(position, convertView, parent);
					break;
			}
			return view;
		}

		public View getPictureView(int position, View convertView, ViewGroup parent) {
			View view;
			final PictureHolder holder;
			// A new row inflates its layout and stores the holder as the view's tag; a recycled
			// row reads that holder back.
			if (convertView == null) {
				holder = new PictureHolder();
				view = LayoutInflater.from(context).inflate(R.layout.juxian_layout_item_pic_desc, null);
				holder.imageView = (ImageView) view.findViewById(R.id.iv_desc_pic);
				holder.contentView = (TextView) view.findViewById(R.id.tv_pic_content);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (PictureHolder) view.getTag();
			}
			final PhotoBean photoBean = photos.get(position);
			bindPicture(position, holder.imageView);
			// Captions are hidden when empty and reset otherwise, so a recycled row never keeps
			// the previous row's text.
			if (CommonUtils.isNull(photoBean.getContent())) {
				holder.contentView.setVisibility(View.GONE);
			} else {
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setText(photoBean.getContent());
			}
			// A new listener is set on every bind, capturing this row's position.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finds this photo's index in previewPhotos by comparing sources; if several
					// share a source the last wins. E.g. for sources [a, text, b], tapping b gives
					// 1.
					for (int i = 0; i < previewPhotos.size(); i++) {
						if (photos.get(position).getSource().equals(previewPhotos.get(i).getSource())) {
							selectedPosition = i;
						}
					}

					Intent intent = new Intent(activity, ImagePreviewActivity.class);
					// The preview list goes in as Serializable, along with the tapped photo's id
					// and the start index.
					intent.putExtra("selected_path_extra", (Serializable) previewPhotos);
					intent.putExtra("id", photos.get(position).getId());
					intent.putExtra("position_extra", selectedPosition);
					startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			return view;
		}

		public View getTextView(int position, View convertView, ViewGroup parent) {
			View view;
			final TextHolder holder;
			if (convertView == null) {
				holder = new TextHolder();
				view = LayoutInflater.from(context).inflate(R.layout.juxian_layout_item_text, null);
				holder.textView = (TextView) view.findViewById(R.id.tv_pic_content);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (TextHolder) view.getTag();
			}
			final PhotoBean photoBean = photos.get(position);
			holder.textView.setText(photoBean.getContent());
			return view;
		}

		private void bindPicture(final int position, ImageView imageView) {
			ViewGroup.LayoutParams pLayoutParams = imageView.getLayoutParams();
			LogUtils.e(TAG, "layout height0: " + pLayoutParams.height);
			LogUtils.e(TAG, "layout width0: " + pLayoutParams.width);
			// The server size is doubled, then capped at the screen width keeping the ratio:
			// 400x300 becomes 800x600, and on a 720-pixel screen ratio 0.75 gives 720x540; 300x200
			// stays 600x400.
			int width = photos.get(position).getWidth() * 2;
			int height = photos.get(position).getHeight() * 2;
			float ratio = (float) height / width;
			if (width > screenWidth) {
				pLayoutParams.width = screenWidth;
				pLayoutParams.height = (int) (screenWidth * ratio);
			} else {
				pLayoutParams.width = width;
				pLayoutParams.height = height;
			}
			// Setting the params again applies the new size to recycled views too; CENTER_CROP
			// fills that box.
			imageView.setLayoutParams(pLayoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// Options are rebuilt on every bind: one placeholder shows while loading, for an empty
			// uri and on failure, and bitmaps are cached in memory and on disk as RGB_565.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.juxian_nor_pic)
					.showImageForEmptyUri(R.mipmap.juxian_nor_pic)
					.showImageOnFail(R.mipmap.juxian_nor_pic)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			imageLoader.displayImage(photos.get(position).getSource(), imageView, displayOptions);
		}

		class TextHolder {
			private TextView textView;
		}

		class PictureHolder {
			private ImageView imageView;
			private TextView contentView;
		}

		private class ViewType {
			/**
			 * Both values must stay below getViewTypeCount for the ListView's recycler.
			 */
			public static final int TYPE_TEXT = 0x00000001;//纯文字
			public static final int TYPE_PIC = 0x00000002;//图片

		}
	}
}
