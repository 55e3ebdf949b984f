/*
 * Renders a programme guide in a RecyclerView: each row shows the start time as hours and minutes,
 * the programme title, and a status taken from the current time. Start, end and now are compared
 * as strings, so all three must share one format whose text order matches time order, and neither
 * start nor end may be null.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.calberia.juxian.util.LogUtils;

import java.util.List;

import tide.juyun.com.bean.Jmd;
import tide.juyun.com.utils.CommonUtils;

import calberia.app.zsqd.R;

public class JmdAdpater extends BaseQuickAdapter<Jmd.Epg, RecyclerView.ViewHolder> {
    private Context mContext;

    public JmdAdpater(Context context, List<Jmd.Epg> list) {
        super(R.layout.item_jmd, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Jmd.Epg item) {
        //开始时间显示为时分
        helper.setText(R.id.tv_title, CommonUtils.getDateHM(item.getStarttime())).setText(R.id.tv_summary, item.getTitle());
        ImageView iv_play_status = helper.getView(R.id.iv_play_status);
        TextView tv_sign_live = helper.getView(R.id.tv_sign_live);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_summary = helper.getView(R.id.tv_summary);


        // The current time is read on every bind, so a row's status changes only when the row is
        // rebound, not as the clock moves.
        String currentDate = CommonUtils.getCurrentDate2();
        String starttime = item.getStarttime();
        String endtime = item.getEndtime();

        // A row is blue when it is on air now (start ≤ now ≤ end) or when it is flagged isPlaying
        // outside that window.
        if (item.isPlaying() || (starttime.compareTo(currentDate) <= 0 && endtime.compareTo(currentDate) >= 0)) {
            //符合播放条件
            tv_title.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
            tv_summary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
            // Inside the window the live badge replaces the status icon; an isPlaying item outside
            // it shows the playing icon instead.
            if (starttime.compareTo(currentDate) <= 0 && endtime.compareTo(currentDate) >= 0) {
                LogUtils.i(TAG, "还没开始，不能播放");
                //显示直播中的角标
                iv_play_status.setVisibility(View.GONE);
                tv_sign_live.setVisibility(View.VISIBLE);
            } else {
                //显示喇叭
                iv_play_status.setVisibility(View.VISIBLE);
                tv_sign_live.setVisibility(View.GONE);
                iv_play_status.setImageResource(R.mipmap.ic_play_jmd_ing);
            }
        } else {
            // Not on air and not playing: a start later than now means upcoming, shown gray;
            // anything else has ended and is shown black, both with the default icon.
            if (starttime.compareTo(currentDate) > 0) {//还没开始
                tv_title.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.gray));
                tv_summary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.gray));
                iv_play_status.setVisibility(View.VISIBLE);
                tv_sign_live.setVisibility(View.GONE);
                iv_play_status.setImageResource(R.mipmap.ic_play_jmd_default);
            } else {//已经结束
                tv_title.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                tv_summary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                iv_play_status.setVisibility(View.VISIBLE);
                tv_sign_live.setVisibility(View.GONE);
                iv_play_status.setImageResource(R.mipmap.ic_play_jmd_default);
            }
        }
    }
}
