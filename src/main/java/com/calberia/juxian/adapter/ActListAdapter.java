/*
 * Supplies the rows of an activity list for ActListActivity. Each row shows an ActLiveBean's name,
 * a cover image loaded through Universal Image Loader, a state label coloured by state code, a
 * description and a date. Row views are recycled through a ViewHolder kept in the view's tag.
 * getCount and getItem read mData, which is set once in the constructor, while getView reads list,
 * which setChecks can replace.
 */
package com.calberia.juxian.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemanager.ActListActivity;
import com.calberia.juxian.bean.ActLiveBean;

import java.util.ArrayList;
import java.util.List;

public class ActListAdapter extends BaseAdapter {

    private ActListActivity mActivity;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private List<ActLiveBean> mData;
    private final LayoutInflater mInflater;

    /**
     * The list that getView reads row beans from; it starts as the constructor argument.
     */
    private List<ActLiveBean> list;

    public ActListAdapter(ActListActivity context, List<ActLiveBean> list) {
        this.mActivity = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);

        mImageLoader = ImageLoader.getInstance();
        // One placeholder serves for an empty URL, loading and failure; RGB_565 uses 2 bytes per
        // pixel instead of ARGB_8888's 4.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                .showImageOnLoading(R.mipmap.juxian_nor_pic)
                .showImageOnFail(R.mipmap.juxian_nor_pic)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        setData(list);
    }



    /**
     * A null argument becomes an empty list, so getCount returns 0 instead of failing.
     */
    private void setData(List<ActLiveBean> data) {
        if (data != null) {
            this.mData = data;
        } else {
            mData = new ArrayList<ActLiveBean>();
        }
    }

    public int getCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    public Object getItem(int position) {
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * Replaces only the list getView reads; mData, and with it getCount, stays as it was, and the
     * adapter is not notified here.
     */
    public void setChecks(List<ActLiveBean> list) {
        this.list = list;
    }


    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = null;
        if (convertView==null){
            holder = new ViewHolder();
            // Inflating with parent and false takes layout params from the parent without
            // attaching the row.
            view = LayoutInflater.from(mActivity).inflate(R.layout.juxian_item_act_list,parent,false);

            holder.actLogo = (ImageView) view.findViewById(R.id.iv_column_photo);
            holder.actDate = (TextView) view.findViewById(R.id.tv_column_date);
            holder.actifLive = (TextView) view.findViewById(R.id.tv_if_column_live);
            holder.actDec = (TextView) view.findViewById(R.id.tv_column_state);
            holder.actName = (TextView) view.findViewById(R.id.tv_column_name);
            view.setTag(holder);
        }else {
            view= convertView;
            holder= (ViewHolder) view.getTag();
        }

        // The bean comes from list, not mData, so position must be valid in list as well.
        ActLiveBean actLiveBean = list.get(position);
        if (actLiveBean==null){
            return null;
        }

        String name = actLiveBean.getName();
        holder.actName.setText(name);
        String picUrl = actLiveBean.getCoverpicture();
        mImageLoader.displayImage(picUrl, holder.actLogo, mOptions);
        int state = actLiveBean.getState();
        // 状态文字颜色：0 未开始，1 直播中，2、3 已结束颜色
        switch (state){
            case 0:
                holder.actifLive.setText(actLiveBean.getState_desc());
                holder.actifLive.setTextColor(mActivity.getResources().getColor(R.color.juxian_manager_live_no));
                break;
            case 1:
                holder.actifLive.setText(actLiveBean.getState_desc());
                holder.actifLive.setTextColor(mActivity.getResources().getColor(R.color.juxian_manager_live_yes));
                break;
            case 2:
                holder.actifLive.setText(actLiveBean.getState_desc());
                holder.actifLive.setTextColor(mActivity.getResources().getColor(R.color.juxian_manager_live_end));
                break;
            case 3:
                holder.actifLive.setText(actLiveBean.getState_desc());
                holder.actifLive.setTextColor(mActivity.getResources().getColor(R.color.juxian_manager_live_end));
                break;
        }

        String desc = actLiveBean.getDesc();
        holder.actDec.setText(desc);
        String date = actLiveBean.getDate();
        holder.actDate.setText(date);

        return view;

    }

    /**
     * Caches the row's child views in the view tag so a recycled row skips findViewById.
     */
    class ViewHolder{
        TextView  actName;//活动名字
        TextView  actDate;//活动时间

        ImageView actLogo;//活动Logo

        TextView  actifLive;//活动状态

        TextView  actDec;//简介
    }

}
