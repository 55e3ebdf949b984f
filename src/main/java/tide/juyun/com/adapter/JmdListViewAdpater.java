/*
 * Renders the same programme-guide rows for a ListView and reuses row views through a ViewHolder
 * stored in each row's tag. Each bind shows the start time as hours and minutes and the title,
 * then picks colours and a status mark by comparing start, end and the current time as strings, so
 * all three must share a format whose text order follows time order. mMediaType switches between
 * two colouring rules; living_position is public and only a log line here reads it.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tide.juyun.com.bean.Jmd;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;

import calberia.app.zsqd.R;

public class JmdListViewAdpater extends BaseAdapter {
    /**
     * Both constructors replace this empty list with their argument, so list may still be null;
     * getCount guards against that.
     */
    private ArrayList<Jmd.Epg> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    public int living_position = 0;
    /**
     * 1 by default; the three-argument constructor can set another value, and any value other than
     * 1 takes the simpler rule in getView.
     */
    private int mMediaType=1;
    private static final String TAG = "JmdListViewAdpater";

    public JmdListViewAdpater(ArrayList<Jmd.Epg> list, Context context) {
        this.list = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public JmdListViewAdpater(ArrayList<Jmd.Epg> list, Context context,int medianType) {
        this.list = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mMediaType=medianType;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so the view does not call getView with a null list.
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside the list; the row id is simply
        // the position.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Jmd.Epg item = null;
        // A null entry leaves item null, and the early return below hands the row back without
        // binding text or colours.
        if (list.get(position) != null) {
            item = list.get(position);
        }
        // A new row is inflated and its four views are looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_jmd, parent, false);
            viewHolder.iv_play_status = (ImageView) convertView.findViewById(R.id.iv_play_status);
            viewHolder.tv_sign_live = (TextView) convertView.findViewById(R.id.tv_sign_live);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_summary = (TextView) convertView.findViewById(R.id.tv_summary);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (item == null) return convertView;
        viewHolder.tv_title.setText(CommonUtils.getDateHM(item.getStarttime()));
        viewHolder.tv_summary.setText(item.getTitle());


        String currentDate = CommonUtils.getCurrentDate2();
        String starttime = item.getStarttime();
        String endtime = item.getEndtime();
            // Type 1: a row that is on air or flagged isPlaying is blue, an upcoming row is gray
            // with both marks hidden, and an ended row is black with the default icon.
            if (mMediaType==1){
                if (item.isPlaying() || (starttime.compareTo(currentDate) <= 0 && endtime.compareTo(currentDate) >= 0)) {
                    //符合播放条件
                    viewHolder.tv_title.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
                    viewHolder.tv_summary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
                    // Inside start ≤ now ≤ end the live badge shows; a row that is only flagged
                    // isPlaying shows the playing icon instead.
                    if (starttime.compareTo(currentDate) <= 0 && endtime.compareTo(currentDate) >= 0) {
                        //显示直播中的角标
                        viewHolder.iv_play_status.setVisibility(View.GONE);
                        viewHolder.tv_sign_live.setVisibility(View.VISIBLE);
                        LogUtil.e(TAG,"living_position=="+living_position);
                    } else {
                        //显示喇叭
                        viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_sign_live.setVisibility(View.GONE);
                        viewHolder.iv_play_status.setImageResource(R.mipmap.ic_play_jmd_ing);
                    }
                } else {
                    // Upcoming rows keep both the icon and the badge hidden even though the
                    // default image is assigned; only the ended branch below shows it.
                    if (starttime.compareTo(currentDate) > 0) {//还没开始
                        viewHolder.tv_title.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.gray));
                        viewHolder.tv_summary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.gray));
                        viewHolder.iv_play_status.setVisibility(View.GONE);
                        viewHolder.tv_sign_live.setVisibility(View.GONE);
                        viewHolder.iv_play_status.setImageResource(R.mipmap.ic_play_jmd_default);
                    } else {//已经结束
                        viewHolder.tv_title.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                        viewHolder.tv_summary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                        viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_sign_live.setVisibility(View.GONE);
                        viewHolder.iv_play_status.setImageResource(R.mipmap.ic_play_jmd_default);
                    }
                }
            }else {
                // Other types: the on-air and playing cases match type 1, but every other row,
                // upcoming or ended, is black with both marks hidden.
                if (item.isPlaying() || (starttime.compareTo(currentDate) <= 0 && endtime.compareTo(currentDate) >= 0)) {
                    //符合播放条件
                    viewHolder.tv_title.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
                    viewHolder.tv_summary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
                    if (starttime.compareTo(currentDate) <= 0 && endtime.compareTo(currentDate) >= 0) {
                        //显示直播中的角标
                        viewHolder.iv_play_status.setVisibility(View.GONE);
                        viewHolder.tv_sign_live.setVisibility(View.VISIBLE);
                    } else {
                        //显示喇叭
                        viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_sign_live.setVisibility(View.GONE);
                        viewHolder.iv_play_status.setImageResource(R.mipmap.ic_play_jmd_ing);
                    }

                } else {
                    viewHolder.tv_title.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                    viewHolder.tv_summary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                    viewHolder.iv_play_status.setVisibility(View.GONE);
                    viewHolder.tv_sign_live.setVisibility(View.GONE);
                    viewHolder.iv_play_status.setImageResource(R.mipmap.ic_play_jmd_default);
                }
            }



        return convertView;
    }

    /**
     * Replaces the list reference without copying and redraws; passing null empties the view
     * through getCount.
     */
    public void setNewData(ArrayList<Jmd.Epg> newData) {
        list = newData;
        notifyDataSetChanged();
    }

    /**
     * Holds the four child views of one row so getView can skip findViewById on recycled rows.
     */
    public class ViewHolder {
        ImageView iv_play_status;
        TextView tv_sign_live;
        TextView tv_title;
        TextView tv_summary;
    }

}
