/*
 * Backs a list where each row pairs a local image with an editable caption, bound from a
 * UploadEntity list shared with PictureLoadActivity. getView inflates a row once and attaches one
 * TextWatcher per row that writes typed text straight back into the entity at the row's current
 * position. It re-tags the EditText on every bind so that recycled rows save to the right entity.
 * Images load asynchronously from their file paths through the shared ImageLoader, and taps on the
 * image or the delete icon go out through PathListener.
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
import com.calberia.juxian.activity.dynamic.PictureLoadActivity;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;

import java.util.ArrayList;

//带文字的
public class PhotoTextAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";

    private PictureLoadActivity mActivity;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ArrayList<UploadEntity> mPhotoList;
    private LayoutInflater mInflater;
    private PathListener mListener;
    private DisplayImageOptions mOptions;
    /**
     * Position of the caption field last released by a touch, read from the EditText tag; it stays
     * -1 until the first touch.
     */
    private Integer index = -1;

    private int mScreenWidth;
    private BitmapFactory.Options mDecodingOptions;

    public PhotoTextAdapter(PictureLoadActivity activity, ArrayList<UploadEntity> photoList) {
        mActivity = activity;
        mPhotoList = photoList;
        mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // A quarter of the screen width (1080 px gives 270) is stored in the options that are
        // handed to the loader through decodingOptions below.
        mDecodingOptions.outWidth = mScreenWidth / 4;

        // 显示图片的配置
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.juxian_pic_load) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.juxian_pic_load)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.juxian_pic_load)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()) // default, 默认
                .build();
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public UploadEntity getItem(int position) {
        return mPhotoList == null ? null : mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A new row gets its touch listener and text watcher exactly once, and recycled rows keep
        // them. Everything that depends on position must therefore be read from tags or set again
        // below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.juxian_layout_item_pic_new, parent, false);
            holder.photoImg = (ImageView) convertView.findViewById(R.id.image_pic_content);
            holder.editText = (EditText) convertView.findViewById(R.id.et_pic_content);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.image_pic_delete);
            holder.editText.setTag(position);
            // Records which row's caption the user is editing. Returning false lets the EditText
            // still take focus and place the cursor.
            holder.editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {
                    // 刚好可以拿到当前position
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            index = (Integer) v.getTag();
                            break;
                        case MotionEvent.ACTION_DOWN:
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });
            // Holds the row's ViewHolder rather than a position, because the same watcher serves
            // whatever position the recycled row is bound to later.
            class MyTextWatcher implements TextWatcher {

                private ViewHolder holder;

                public MyTextWatcher(ViewHolder holder) {
                    this.holder = holder;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        String temp = editable.toString();
                        // The tag set at bind time names the current row. For example, a row first
                        // shown at 0 and later rebound to 5 writes into entity 5.
                        int position = (Integer) holder.editText.getTag();

                        // 这部分是处理文字保存的.
                        UploadEntity entity = mPhotoList.get(position);
                        entity.setContent(temp);
                    }
                }
            }
            holder.editText.addTextChangedListener(new MyTextWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Re-tagging must happen before setText below. setText fires afterTextChanged, and
            // without this the watcher would write this row's text into the previously bound
            // entity.
            holder.editText.setTag(position);
        }

        final UploadEntity uploadPath = mPhotoList.get(position);

        String content = uploadPath.getContent();
        String path = uploadPath.getPath();
        LogUtils.e("图片的地址",position+"   "+path);
        LogUtils.e("图片的内容",position+"   "+content);
        if (path != null && CommonUtils.isNull(path) == false) {
            mImageLoader.displayImage("file://" + path, holder.photoImg, mOptions);
        } else {
            holder.photoImg.setImageResource(R.mipmap.juxian_pic_load);
        }

        // Clearing the field matters for recycled rows, which would otherwise show the previous
        // caption. Through the watcher, this also stores an empty string as the entity's content.
        if (content != null && CommonUtils.isNull(content) == false) {
            holder.editText.setText(content);
        } else {
            holder.editText.setText("");
        }
        // Listeners are replaced on every bind so that the captured position and entity match the
        // current row.
        holder.photoImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAddPath(position, uploadPath);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        holder.deleteImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPathDeleted(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        return convertView;
    }

    /**
     * Without a listener, image and delete taps only report analytics.
     */
    public void setOnPathListener(PathListener listener) {
        mListener = listener;
    }

    /**
     * Both callbacks carry the tapped row's position, and onAddPath also receives that row's
     * entity.
     */
    public interface PathListener {
        void onAddPath(int position, UploadEntity path);

        void onPathDeleted(int position);
    }

    private class ViewHolder {
        ImageView photoImg;
        ImageView deleteImg;
        EditText editText;
    }


}
