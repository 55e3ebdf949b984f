/*
 * Binds a list of PhotoBean entries, each a picture with an editable caption, to rows that show
 * the picture, a text field and a delete button. Each text field's tag holds the row position it
 * currently shows, and a TextWatcher attached once per inflated row writes every edit back into
 * the PhotoBean at that position, so the list always carries the typed captions. A touch listener
 * records in index which row was last touched. Picture taps and deletions go to the owner through
 * PathListener, and taps on entries with a nonzero id are refused with a toast.
 */
package com.calberia.juxian.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.pictext.PicTextEditActivity;
import com.calberia.juxian.bean.PhotoBean;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.util.List;

public class PhotoEditTextAdapter extends BaseAdapter {

    private List<PhotoBean> mPhotoList;  // 图片路径集合
    private int mScreenWidth;  // 宽度
    private LayoutInflater mInflater;  // 主要是使用布局加载器
    private ImageLoader mImageLoader = ImageLoader.getInstance();;  // 加载图片的加载器
    private BitmapFactory.Options mDecodingOptions;  // 图片解码的配置
    private PathListener mListener;  // 图片增删的监听器
    private PicTextEditActivity mActivity;  // 发布图文页面对象
    private final static String TAG = "PhotoEditTextAdapter";
    /**
     * Row position of the caption field most recently released after a touch; -1 before any touch.
     */
    private Integer index = -1;
    //配置图片加载选项
    private DisplayImageOptions mOptions;  // 图片加载的配置

    public PhotoEditTextAdapter(PicTextEditActivity activity, List<PhotoBean> photoList) {
        mActivity = activity;
        mPhotoList = photoList;
        mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // A quarter of the screen width, e.g. 1080 px gives 270.
        mDecodingOptions.outWidth = mScreenWidth / 4;

        // Loading, empty URI and failure all show the same logo; SimpleBitmapDisplayer sets the
        // bitmap without an animation.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.juxian_video_logo)
                .showImageForEmptyUri(R.mipmap.juxian_video_logo)
                .showImageOnFail(R.mipmap.juxian_video_logo)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        // One row per entry; unlike the grid adapters there is no trailing add cell.
        return mPhotoList.size();

    }

    @Override
    public PhotoBean getItem(int position) {
        return mPhotoList == null ? null : mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.juxian_layout_item_pic_new,
                    parent, false);
            holder.photoImg = (ImageView) convertView.findViewById(R.id.image_pic_content);
            // The image tag holds the source of the row the view is bound to and is refreshed on
            // reuse; the loads below run only while the bound row's source equals this tag.
            holder.photoImg.setTag(mPhotoList.get(position).getSource());
            holder.editText = (EditText)convertView.findViewById(R.id.et_pic_content) ;
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.image_pic_delete);
            // The position tag is what the touch listener and the watcher read; it is refreshed on
            // every reuse.
            holder.editText.setTag(position);
            holder.editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Records the row only on ACTION_UP; returning false leaves the touch to
                        // the EditText's normal handling.
                        index = (Integer) v.getTag();
                    }
                    return false;
                }
            });
            // The watcher keeps the holder rather than a position, because a recycled row shows
            // different positions over time and the current one is read from the tag at edit time.
            class MyTextWatcher implements TextWatcher {
                private ViewHolder mHolder;
                public MyTextWatcher(ViewHolder holder) {
                    mHolder = holder;
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    LogUtils.e("输入框字符",""+s.toString());
                }
                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        // The row is looked up at edit time, so an edit always lands on the entry
                        // the field currently shows.
                        int p= (Integer)mHolder.editText.getTag();
                        mPhotoList.get(p).setContent(s.toString());
                    }
                }
            }
            holder.editText.addTextChangedListener(new MyTextWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.photoImg.setTag(mPhotoList.get(position).getSource());
            // Updated before setText below, because setText fires afterTextChanged; the written
            // text then goes to the row being bound, e.g. a null caption becomes an empty string.
            holder.editText.setTag(position);
        }
        // 获取路径
        final PhotoBean uploadPath= mPhotoList.get(position);

         String desContent = uploadPath.getContent();
         String url = uploadPath.getSource();

        LogUtils.e("图片的内容", position + "   " + desContent);

        if (url != null && !CommonUtils.isNull(url) && url.startsWith("http") && uploadPath.getSource().equals(holder.photoImg.getTag())) {

            mImageLoader.displayImage(url,
                                holder.photoImg, mOptions);
            LogUtils.e("图片的地址", position + "   " + uploadPath.getSource());
        } else if (url != null && !CommonUtils.isNull(url) && !url.startsWith("http") && uploadPath.getSource().equals(holder.photoImg.getTag())) {
            mImageLoader.displayImage("file://" + url,
                    holder.photoImg, mOptions);
        } else if (CommonUtils.isNull(url) && mPhotoList.get(position).getId() != 0) {
            holder.photoImg.setImageResource(R.mipmap.juxian_video_logo);
        }
        // A null or empty caption clears the field so a recycled row does not keep the previous
        // row's text.
        if (desContent != null && !CommonUtils.isNull(desContent)) {
            holder.editText.setText(desContent);
        } else {
            holder.editText.setText("");
        }
        holder.photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                LogUtils.e("资源的问题", mPhotoList.get(position).getSource());

                // Only entries with id 0 can have their picture changed through onAddPath; others,
                // and any tap without a listener, get a toast saying uploaded entries can only
                // have their text changed.
                if (mListener != null && mPhotoList.get(position).getId()==0) {
                    mListener.onAddPath(position,uploadPath);

                } else {

                    ToastUtils.displayToast(mActivity,"已上传图文只能修改文字");
                }



                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The row position is passed first and the entry's id second.
                    mListener.onPathDeleted(position,uploadPath.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView photoImg;
        EditText editText;
        ImageView deleteImg;

    }


    public void setOnPathListener(PathListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks the owner registers through setOnPathListener to replace or remove entries.
     */
    public interface PathListener {
        void onPathDeleted(int id,int source_id);
        void onAddPath(int position,PhotoBean photoBean);

    }

}
