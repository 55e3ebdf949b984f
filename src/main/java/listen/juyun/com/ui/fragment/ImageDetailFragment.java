/*
 * Full-screen image gallery that pages through a list of ImageBean items, with a "current/total"
 * label, a title and a summary on each page. All page views are built up front in initData and
 * kept in viewList; the PagerAdapter only adds and removes those same views. Page changes are
 * posted on EventBus. A long press on a remote image opens a confirm dialog that downloads the
 * file with OkGo and asks the media scanner to index it. Taps toggle the caption views, with zoom
 * state taken into account. Lifecycle callbacks are forwarded to the Sensors Analytics auto-track
 * helper.
 */
package listen.juyun.com.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.ImageBean;
import listen.juyun.com.bean.event.ImagePosChangeEvent;
import listen.juyun.com.ui.view.TouchImageView;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 组图弹出的fragment
 */
public class ImageDetailFragment extends Fragment {
	private static final String TAG = "ImageDetailFragment";

	private Dialog dialog;
	private AlertDialog finishAlert;
	/**
	 * One prebuilt page per image, in the same order as mList; the adapter's count and items come
	 * only from this list.
	 */
	private List<View> viewList = new ArrayList<>();
	private ViewPager viewPager;
	private List<ImageBean> mList;
	/**
	 * Page shown first; stays 0 when the two-argument constructor is used.
	 */
	private int mPosition = 0;
	private String title;
	int count = 0;
	long firClick = 0;
	long secClick = 0;

	public ImageDetailFragment() {
		mList = new ArrayList<>();
	}

	public ImageDetailFragment(List<ImageBean> list, String title) {
		mList = list;
		this.title = title;
	}

	/**
	 * Same as the two-argument form, but also sets the page to open on.
	 */
	public ImageDetailFragment(List<ImageBean> list, String title, int position) {
		mList = list;
		this.title = title;
		this.mPosition = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewPager = new ViewPager(getActivity());
		// viewList must be filled before setAdapter, because getCount reads its size;
		// setCurrentItem comes after the adapter so the position is within range.
		initData(inflater);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(mPosition);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Posts the selected index and the total page count each time a page becomes
				// selected.
				EventBus.getDefault().post(new ImagePosChangeEvent(position, viewList.size(), ""));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return viewPager;
	}

	/**
	 * Adapter over fixed, prebuilt views: each view serves as its own key, so isViewFromObject is
	 * an identity check.
	 */
	private PagerAdapter pageAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state of its own, so restoreState has
			// nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	};

	/**
	 * Inflates every page eagerly, in list order; an empty mList yields zero pages and an empty
	 * pager.
	 */
	private void initData(LayoutInflater inflater) {
		viewList.clear();
		View view;
		int size = mList.size();
		for (int i = 0; i < size; i++) {
			final ImageBean bean = mList.get(i);
			view = inflater.inflate(R.layout.jushi_image_detail_layout, null);
			final TouchImageView detailImage = view.findViewById(R.id.detailImage);
			final TextView size1 = view.findViewById(R.id.size);
			final TextView title1 = view.findViewById(R.id.title);
			final TextView intro = view.findViewById(R.id.intro);

			// Label is 1-based; the third of five images shows "3/5".
			size1.setText((i + 1) + "/" + size);
			// Prefers the image's own title and falls back to the fragment title; with neither
			// set, the layout's text is left as it is.
			if (TextUtils.isEmpty(bean.getPicstitle())) {
				if (!TextUtils.isEmpty(title)) {
					title1.setText(title);
				}
			} else if (!TextUtils.isEmpty(bean.getPicstitle())) {
				title1.setText(bean.getPicstitle());
			}

			// The summary is set only when it is non-empty; the "" prefix makes it a String.
			if (!TextUtils.isEmpty(bean.getPicssummary())) {
				intro.setText("" + bean.getPicssummary());
			}

			// Image loading and all gesture listeners are attached only when the big-image URL is
			// non-empty; otherwise the page shows captions and no image.
			if (!bean.getPicbsurl().equals("")) {
				final String url = bean.getPicbsurl();
				Utils.loadingImageByDpi(getActivity(), detailImage, url);

				detailImage.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});

				detailImage.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						LogUtil.e(TAG, "长按event了。。---mPhotoUrl=" + url);
						// The "http" prefix also matches "https"; any other URL is treated as a
						// file already on the device.
						if (url.startsWith("http")) {
							showDowloadDialog(url, "1", "确认保存到手机？");
						} else {
							Toast.makeText(getActivity(), "已是手机本地图片", Toast.LENGTH_LONG).show();
						}
						return true;
					}
				});

				detailImage.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						// While zoomed, a single tap always hides all three captions; when not
						// zoomed, it flips each one's visibility on its own.
						if (detailImage.isZoomed()) {
							size1.setVisibility(View.GONE);
							title1.setVisibility(View.GONE);
							intro.setVisibility(View.GONE);
						} else {
							if (size1.isShown()) {
								size1.setVisibility(View.GONE);
							} else {
								size1.setVisibility(View.VISIBLE);
							}

							if (title1.isShown()) {
								title1.setVisibility(View.GONE);
							} else {
								title1.setVisibility(View.VISIBLE);
							}

							if (intro.isShown()) {
								intro.setVisibility(View.GONE);
							} else {
								intro.setVisibility(View.VISIBLE);
							}
						}
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// Returning false leaves the double tap to the view's default handling;
						// captions are updated in onDoubleTapEvent instead.
						return false;
					}

					@Override
					public boolean onDoubleTapEvent(MotionEvent e) {
						// Shows or hides all three captions together, based on the zoom state at
						// the time of the event.
						if (detailImage.isZoomed()) {
							size1.setVisibility(View.GONE);
							title1.setVisibility(View.GONE);
							intro.setVisibility(View.GONE);
						} else {
							size1.setVisibility(View.VISIBLE);
							title1.setVisibility(View.VISIBLE);
							intro.setVisibility(View.VISIBLE);
						}
						return true;
					}
				});
			}
			viewList.add(view);
		}
	}

	/**
	 * 创建自定义dialog
	 */
	private void showDowloadDialog(String url, String size, String message) {
		// A new dialog is built on every long press; the field holds the latest one, so its button
		// handlers dismiss the right instance.
		dialog = new Dialog(getActivity(), R.style.jushi_MyDilogTheme);
		View view = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
		dialog.setContentView(view);

		TextView tvConfirmDelete = (TextView) view.findViewById(R.id.tv_confirm_delete);
		tvConfirmDelete.setText(message);
		TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				downloadPhoto(url);
				com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Touching outside does not close the dialog; the user must press confirm or cancel.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 创建保存图片到本地的确认对话框
	 */
	protected AlertDialog dialog(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("保存图片到本地？");
		builder.setTitle("下载提示");
		builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downloadPhoto(url);
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		finishAlert = builder.create();
		return finishAlert;
	}

	private void downloadPhoto(String url) {
		// Runs an OkGo GET whose FileCallback writes the response body to a file and reports
		// progress, success or error.
		OkGo.get(url).execute(new FileCallback() {
			@Override
			public void onSuccess(final File file, Call call, okhttp3.Response response) {
				Toast.makeText(Utils.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
				LogUtil.e(TAG, file.getAbsolutePath());
				// The media-scanner broadcast lets gallery apps pick up the saved file.
				Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				scannerIntent.setData(Uri.fromFile(file));
				Utils.getContext().sendBroadcast(scannerIntent);
			}

			@Override
			public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
				super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
				// Integer percent done, e.g. 512 of 2048 bytes gives 25.
				long progress1 = (currentSize * 100) / totalSize;
			}

			@Override
			public void onError(Call call, okhttp3.Response response, Exception e) {
				super.onError(call, response, e);
				// The failure toast comes after the superclass error handling.
				Toast.makeText(Utils.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * This override and the three below each call super first and then pass the same lifecycle
	 * event to the analytics auto-track helper, which records page visibility.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
