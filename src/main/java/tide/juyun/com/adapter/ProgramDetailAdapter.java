/*
 * Renders a schedule of Jmd.Epg entries as rows showing start time, title, and either a play icon
 * or the tv_sign_live marker. Each row is coloured by whether it is playing and by where its start
 * and end times lie against CommonUtils.getCurrentDate2. mMediaType picks one of two colour
 * schemes for rows not playing, and the same time window then decides icon versus marker for both.
 * The passed RecyclerView is scrolled so a playing row sits three rows below the top. isFirst lets
 * one on-air row be marked playing on the first bind that finds it.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tide.juyun.com.bean.Jmd;
import tide.juyun.com.utils.CommonUtils;

import calberia.app.zsqd.R;

public class ProgramDetailAdapter extends BaseQuickAdapter<Jmd.Epg, RecyclerView.ViewHolder> {

    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * 1 selects the scheme that greys rows not yet started; any other value keeps rows that are
     * not playing black.
     */
    private int mMediaType = 1;
    /**
     * Set true in the constructor and cleared after the first bound row whose time window contains
     * now is marked playing, so only one row is ever marked this way.
     */
    private boolean isFirst = false;

    public ProgramDetailAdapter(RecyclerView recyclerView, ArrayList<Jmd.Epg> topicCategoryItemBean, Context mContext, int mediatype) {
        super(R.layout.item_jmd, topicCategoryItemBean);
        this.mContext = mContext;
        this.mMediaType = mediatype;
        this.recyclerView = recyclerView;
        isFirst = true;
    }

    @Override
    protected void convert(BaseViewHolder helper, Jmd.Epg item) {
        ImageView imageView = helper.getView(R.id.iv_play_status);
        TextView tvSignLive = helper.getView(R.id.tv_sign_live);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvSummary = helper.getView(R.id.tv_summary);

        tvTitle.setText(CommonUtils.getDateHM(item.getStarttime()));
        tvSummary.setText(item.getTitle());
        // Times are compared with String.compareTo, character by character, so the order matches
        // time order only when both strings share one fixed-width layout; e.g.
        // "9:00".compareTo("10:00") is positive although 9:00 is earlier.
        String currentDate2 = CommonUtils.getCurrentDate2();
        String starttime = item.getStarttime();
        String endtime = item.getEndtime();

        if (mMediaType == 1) {
            if (item.isPlaying()) {
                tvTitle.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
                tvSummary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
                imageView.setImageResource(R.mipmap.ic_play_jmd_ing);
                // Keeps three rows above the playing one in view; e.g. a playing row at position
                // 10 scrolls to 7, while rows at positions 0 to 3 cause no scroll.
                if (helper.getAdapterPosition() > 3)
                    recyclerView.scrollToPosition(helper.getAdapterPosition() - 3);
            } else {
                //时间比较大说明在以后
                if (starttime.compareTo(currentDate2) > 0) {
                    // A start time after now means the programme has not begun, so its text is
                    // greyed.
                    tvTitle.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.gray));
                    tvSummary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.gray));
                    imageView.setVisibility(View.GONE);
                    tvSignLive.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.ic_play_jmd_default);
                } else {
                    tvTitle.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                    tvSummary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                    imageView.setVisibility(View.VISIBLE);
                    tvSignLive.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.ic_play_jmd_default);
                }
            }
            // Runs after the branch above and overrides its visibility choices. Rows not yet
            // started or already ended show the play icon, and only a row on air shows
            // tv_sign_live; e.g. a future row ends up grey with the icon visible.
            if (starttime.compareTo(currentDate2) > 0 ||
                    endtime.compareTo(currentDate2) < 0) {
                imageView.setVisibility(View.VISIBLE);
                tvSignLive.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                tvSignLive.setVisibility(View.VISIBLE);
            }
        } else {
            if (item.isPlaying()) {
                tvTitle.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
                tvSummary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
                imageView.setImageResource(R.mipmap.ic_play_jmd_ing);
                if (helper.getAdapterPosition() > 3)
                    recyclerView.scrollToPosition(helper.getAdapterPosition() - 3);
            } else {
                // Outside media type 1, every row that is not playing stays black whatever its
                // time.
                tvTitle.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                tvSummary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.black));
                imageView.setVisibility(View.GONE);
                tvSignLive.setVisibility(View.GONE);
                imageView.setImageResource(R.mipmap.ic_play_jmd_default);
            }
            if (starttime.compareTo(currentDate2) > 0 ||
                    endtime.compareTo(currentDate2) < 0) {
                imageView.setVisibility(View.VISIBLE);
                tvSignLive.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                tvSignLive.setVisibility(View.VISIBLE);
            }
        }
        /**************************  默认设置播放第一个  ************************/
        if (isFirst && starttime.compareTo(currentDate2) <= 0 &&
                endtime.compareTo(currentDate2) >= 0) {
            tvTitle.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
            tvSummary.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.main_blue));
            // Marks the model itself, so later binds of this item take the isPlaying branch and
            // get the playing icon. This block alone recolours the text and leaves the icon as set
            // above.
            item.setPlaying(true);
            isFirst = false;
        }
    }
}
