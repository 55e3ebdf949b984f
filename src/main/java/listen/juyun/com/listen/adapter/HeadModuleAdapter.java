/*
 * Feeds a grid with one cell per channel, each showing the channel's picture and name. The list is
 * held by reference and replaced whole through notifyData, which then asks the grid to redraw.
 * getView inflates a cell only when no recycled view is given and keeps its two child views in a
 * ViewHolder stored as the view's tag, so later binds skip the lookups. Pictures load through the
 * shared ImageLoader, with the logo shown while loading, for an empty URI and on failure, and with
 * memory and disk caching turned on.
 */
package listen.juyun.com.listen.adapter;

import android.content.Context;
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

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ButtonGridViewAdapter;
import tide.juyun.com.bean.UploadEntity;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.bean.ListenHomeBean;

/**
 * 描述：九宫格图库适配器
 */
public class HeadModuleAdapter extends BaseAdapter {
	private static final String TAG = "PhotoGridAdapter";
	private List<ListenHomeBean.ChannelBean> mPhotoList;//图片集合
	private LayoutInflater mInflater;
	/** 屏幕的宽度 */
	private int mScreenWidth;
	/** 装载图片的类 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/** 用于校正图片的解码内容 */
	private BitmapFactory.Options mDecodingOptions;
	/** 获取外部资源的引用和创建View */
	private Context mContext;
	/** 图片加载相关的可选项 */
	private DisplayImageOptions mOptions;
	/** Callback回调 */
	private  ButtonGridViewAdapter.PathListener mListener;
	/** 通过构造方法传入相关元素 */
	public HeadModuleAdapter(Context context, List<ListenHomeBean.ChannelBean> data) {// 构造方法
		this.mContext = context;
		this.mPhotoList = data;
		// Screen width in pixels; one third of it, e.g. 360 on a 1080-pixel screen, is written as
		// outWidth into the decoding options given to the loader.
		mScreenWidth=mContext.getResources().getDisplayMetrics().widthPixels;
		/** 用于校正加载到内存中来的图片的内容的 */
		mDecodingOptions = new BitmapFactory.Options();
		mDecodingOptions.outWidth = mScreenWidth/3;
		mInflater = LayoutInflater.from(mContext);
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
		// A null list and an empty list both give zero cells; otherwise every channel gets one
		// cell.
		return mPhotoList == null || mPhotoList.size() == 0 ? 0 :  mPhotoList.size();
	}

	@Override
	public ListenHomeBean.ChannelBean getItem(int position) {
		// Position is not range-checked here; getView checks it against the list size before
		// calling.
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
		ListenHomeBean.ChannelBean localItem=null;
		// A position past the end leaves localItem null, and the picture is then hidden instead of
		// an exception being thrown.
		if (mPhotoList != null) {
			if(position < mPhotoList.size()){
				localItem = getItem(position);
			}
		}
		// A recycled view already carries its ViewHolder as its tag, so inflation and findViewById
		// run only for new cells.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.jushi_head_module, parent,false);
			holder.iv_item_community=convertView.findViewById(R.id.roundimage);
			holder.tv_button=convertView.findViewById(R.id.tv_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (localItem == null) {
			holder.iv_item_community.setVisibility(View.INVISIBLE);
		} else {
			String url = "";
			// A photo value that starts with http is used as it is. Any other value is taken as
			// relative and gets the home URL in front, e.g. img/a.png becomes getHomeURL()
			// followed by img/a.png.
			if (localItem.getPhoto().startsWith("http")) {
				url = localItem.getPhoto();
			} else {
				url = NetApi.getHomeURL() + localItem.getPhoto();
			}
			mImageLoader.displayImage(url, holder.iv_item_community,mOptions);
			holder.tv_button.setText(localItem.getName());
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_item_community;
		TextView tv_button;
	}

	/**
	 * 重新设置data数据
	 */
	public void notifyData(List<ListenHomeBean.ChannelBean> data) {
		// Only the reference is stored, so later changes to the caller's list show on the next
		// redraw.
		mPhotoList = data;
		notifyDataSetChanged();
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
