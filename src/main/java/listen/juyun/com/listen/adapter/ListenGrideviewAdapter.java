/*
 * Fills the grid of music entries for one home-page section. Each cell shows a cover and a name,
 * and a tap opens the playing screen with that entry's url, title, id and photo. The context has
 * to be an Activity, because the constructor casts it and the click handler uses it to start the
 * player and set the enter animation. Cells are inflated once and then reused through a ViewHolder
 * tag. Covers load through the shared ImageLoader, with the logo as placeholder and caching in
 * memory and on disk.
 */
package listen.juyun.com.listen.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ButtonGridViewAdapter;
import tide.juyun.com.bean.UploadEntity;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.PlayingActivity;
import listen.juyun.com.listen.bean.ListenHomeBean;

/**
 * 描述：九宫格图库适配器
 */
public class ListenGrideviewAdapter extends BaseAdapter {
	private static final String TAG = "PhotoGridAdapter";
	private ArrayList<ListenHomeBean.ListBean.TopBean> mPhotoList;
	private LayoutInflater mInflater;
	/** 屏幕的宽度 */
	private int mScreenWidth;
	/** 装载图片的类 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/** 用于校正图片的解码内容 */
	private BitmapFactory.Options mDecodingOptions;
	/** 获取外部资源的引用和创建View */
	private   Activity mContext;
	/** 图片加载相关的可选项 */
	private DisplayImageOptions mOptions;
	/** Callback回调 */
	private  ButtonGridViewAdapter.PathListener mListener;
	/** 通过构造方法传入相关元素 */
	public ListenGrideviewAdapter(Context context, ArrayList<ListenHomeBean.ListBean.TopBean> data) {// 构造方法
		// Passing a context that is not an Activity makes this cast throw a ClassCastException.
		this.mContext = (Activity) context;
		this.mPhotoList = data;
		mScreenWidth=context.getResources().getDisplayMetrics().widthPixels;
		/** 用于校正加载到内存中来的图片的内容的 */
		mDecodingOptions = new BitmapFactory.Options();
		// One third of the screen width, e.g. 360 for 1080 pixels, goes into the decoding options
		// handed to the loader.
		mDecodingOptions.outWidth = mScreenWidth/3;
		mInflater = LayoutInflater.from(context);
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.jushi_logo_jushi)
				.showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
				.showImageOnFail(R.mipmap.jushi_logo_jushi)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数
				.decodingOptions(mDecodingOptions)// 解码参数
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	@Override
	public int getCount() {
		// Lists of up to three entries are shown in full. From four entries on, the last one is
		// left out, e.g. 5 entries give 4 cells and 3 entries give 3. A null or empty list gives
		// 0.
		return mPhotoList == null || mPhotoList.size() == 0 ? 0 :  mPhotoList.size()<=3?mPhotoList.size():mPhotoList.size()-1;
	}

	@Override
	public ListenHomeBean.ListBean.TopBean getItem(int position) {
		return mPhotoList == null ? null : mPhotoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null==mContext) return null;
		ViewHolder holder = null;
		ListenHomeBean.ListBean.TopBean localItem=null;
		if (mPhotoList != null) {
			// This check keeps getItem from being called with an index past the end of the list.
			if(position < mPhotoList.size()){
				localItem = getItem(position);
			}
		}
		// A new cell is inflated from the music item layout only when no recycled view is given;
		// otherwise the holder is read back from the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.jushi_item_music_list, parent,false);
			holder.iv_item_community=convertView.findViewById(R.id.iv_cover);
			holder.tv_button=convertView.findViewById(R.id.tv_music_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (localItem == null) {
			holder.iv_item_community.setVisibility(View.INVISIBLE);
		} else {
			String url = "";
			// Absolute http links are used unchanged; any other photo value is prefixed with the
			// home URL.
			if (localItem.getPhoto().startsWith("http")) {
				url = localItem.getPhoto();
			} else {
				url = NetApi.getHomeURL() + localItem.getPhoto();
			}
			mImageLoader.displayImage(url, holder.iv_item_community,mOptions);
			holder.tv_button.setText(localItem.getName());
		}
		// The entry's values are copied into locals so the listener sends the entry bound now.
		// Every bind sets a new listener, which replaces the one left on a recycled view.
		String url=localItem.getUrl();
		String title=localItem.getName();
		String id=localItem.getId();
		String photo=localItem.getPhoto();
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player receives the extras url, title, id and photo. The enter animation is
				// applied right after startActivity, and the tap is then reported to the Sensors
				// analytics helper.
				Intent intent=new Intent(mContext,PlayingActivity.class);
				intent.putExtra("url",url);
				intent.putExtra("title",title);
				intent.putExtra("id",id);
				intent.putExtra("photo",photo);
				mContext.startActivity(intent);
				mContext.overridePendingTransition(R.anim.jushi_open_enter, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_item_community;
		TextView tv_button,downZhuanTiTv,downZhuanTiTvtop;
	}

	public void setOnPathListener(ButtonGridViewAdapter.PathListener listener){
		this.mListener = listener;
	}
	/**
	 * 更新路径数据
	 */
	public interface PathListener {
		public void onAddPath(int postion);
		public void onPathDeleted(UploadEntity path, int position);
	}
}
