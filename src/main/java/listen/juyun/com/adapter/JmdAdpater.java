/*
 * Binds programme-guide entries into rows, showing the start time and title. Each row is styled by
 * where the current time falls against the entry's start and end. Three states come out: on air or
 * flagged playing in blue, not yet started in gray, and finished in black. A row shows either the
 * live label or the status icon.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.Jmd;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;

public class JmdAdpater extends BaseQuickAdapter<Jmd.Epg> {
    private Context mContext;

    public JmdAdpater(Context context, List<Jmd.Epg> list) {
        super(R.layout.jushi_item_jmd, list);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, Jmd.Epg jmdEpg) {
        holder.setText(R.id.tv_title, CommonUtils.getDateHM(jmdEpg.getStarttime()))
                .setText(R.id.tv_summary, jmdEpg.getTitle());
        ImageView iv_jmd_status = (ImageView) holder.getView(R.id.iv_play_status);//收播标识图片
        TextView tv_jmd_status = (TextView) holder.getView(R.id.tv_sign_live);//直播标识文字
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_summary = (TextView) holder.getView(R.id.tv_summary);
        // All three times are strings compared with compareTo, so their order is chronological
        // only when they share one fixed-width format.
        String time = CommonUtils.getCurrentDate2();//当前时间
        String startTime = jmdEpg.getStarttime();//每条记目得开始时间
        String endTime = jmdEpg.getEndtime();//结束时间
        // A row counts as current when isPlaying is set or start ≤ now ≤ end; e.g. same-width
        // strings start "0900", now "0930", end "1000" pass both tests.
        if (jmdEpg.isPlaying() || (startTime.compareTo(time) <= 0 && endTime.compareTo(time) >= 0)) {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.jushi_main_blue));
            tv_summary.setTextColor(mContext.getResources().getColor(R.color.jushi_main_blue));
            // Inside the time window the live label replaces the icon; a row that is only flagged
            // isPlaying shows the in-progress icon instead.
            if (startTime.compareTo(time) <= 0 && endTime.compareTo(time) >= 0) {
                LogUtil.i(TAG, "还没开始，不能播放");
                iv_jmd_status.setVisibility(View.GONE);
                tv_jmd_status.setVisibility(View.VISIBLE);
            } else {
                iv_jmd_status.setVisibility(View.VISIBLE);
                tv_jmd_status.setVisibility(View.GONE);
                iv_jmd_status.setImageResource(R.mipmap.jushi_ic_play_jmd_ing);
            }
        } else {
            // Outside the window, a start after now means upcoming (gray) and anything else means
            // finished (black); both show the default icon.
            if (startTime.compareTo(time) > 0) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.jushi_gray));
                tv_summary.setTextColor(mContext.getResources().getColor(R.color.jushi_gray));
                iv_jmd_status.setVisibility(View.VISIBLE);
                tv_jmd_status.setVisibility(View.GONE);
                iv_jmd_status.setImageResource(R.mipmap.jushi_ic_play_jmd_default);
            } else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.jushi_black));
                tv_summary.setTextColor(mContext.getResources().getColor(R.color.jushi_black));
                iv_jmd_status.setVisibility(View.VISIBLE);
                tv_jmd_status.setVisibility(View.GONE);
                iv_jmd_status.setImageResource(R.mipmap.jushi_ic_play_jmd_default);
            }
        }
    }
}
