/*
 * Turns a list of CircleBean into list rows, reusing recycled row views through a ViewHolder kept
 * in each row's tag. Text fields are set straight from the bean. The avatar and the optional post
 * picture are loaded asynchronously by the shared ImageLoader, each with its own placeholder
 * options built once in the constructor. The adapter reads the list it was given and never changes
 * it.
 */
package com.calberia.juxian.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.bean.CircleBean;
import com.calberia.juxian.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 圈子动态列表: one row per colleague post of the circle feed: the writer's avatar and name, the
 * time, the text and, when the post has one, its picture.
 */
public class CircleAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. Changes the owner makes to this list appear after the owner
     * calls notifyDataSetChanged.
     */
    private List<CircleBean> circles;
    private HomeActivity activity;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions avatarOptions;
    private final DisplayImageOptions picOptions;

    public CircleAdapter(List<CircleBean> circles, HomeActivity activity) {
        this.circles = circles;
        this.activity = activity;
        // The default login picture stands in while loading, for an empty address and on failure.
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory at the
        // cost of alpha.
        avatarOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.juxian_ic_login_default)
                .showImageOnLoading(R.mipmap.juxian_ic_login_default).showImageOnFail(R.mipmap.juxian_ic_login_default)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        picOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                .showImageOnLoading(R.mipmap.juxian_nor_pic).showImageOnFail(R.mipmap.juxian_nor_pic)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not identify a post once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when there is no recycled view. The
        // holder goes into the tag, so reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.jx_item_circle, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.jx_circle_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.jx_circle_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.jx_circle_date);
            holder.contentView = (TextView) convertView.findViewById(R.id.jx_circle_content);
            holder.photoView = (ImageView) convertView.findViewById(R.id.jx_circle_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CircleBean bean = circles.get(position);
        holder.nameView.setText(bean.getNickname());
        holder.dateView.setText(bean.getDate());
        holder.contentView.setText(bean.getContent());
        imageLoader.displayImage(bean.getAvatar(), holder.avatarView, avatarOptions);
        // Visibility is set in both branches because rows are recycled. A reused row that showed a
        // picture would otherwise stay visible for a post without one.
        if (CommonUtils.isNull(bean.getPhoto())) {
            holder.photoView.setVisibility(View.GONE);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(bean.getPhoto(), holder.photoView, picOptions);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView dateView;
        TextView contentView;
        ImageView photoView;
    }
}
