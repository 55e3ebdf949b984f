/*
 * BaseAdapter version of the programme-guide row for a ListView, using a ViewHolder and a media
 * type chosen at construction. Each row shows the start time and title. Colours and icons depend
 * on whether now lies between start and end or isPlaying is set, and type 1 adds a separate look
 * for upcoming entries. The list is held by reference and replaced through setNewData.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.bean.Jmd;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;

public class JmdListViewAdpater extends BaseAdapter {

	private static final String TAG = "JmdListViewAdpater";
	private LayoutInflater mInflater;
	private ArrayList<Jmd.Epg> list = new ArrayList<>();

	/**
	 * Only logged when a row is live; getView never changes it.
	 */
	public int living_position = 0;

	private Context mContext;

	/**
	 * 1 selects three-way styling (live, upcoming, finished); any other value merges upcoming and
	 * finished into one black row with no icon or label.
	 */
	private int mMediaType = 1;

	/**
	 * This constructor leaves the media type at 1.
	 */
	public JmdListViewAdpater(ArrayList<Jmd.Epg> list, Context context) {
		this.list = list;
		mContext = context;
		mInflater = LayoutInflater.from(context);

	}

	public JmdListViewAdpater(ArrayList<Jmd.Epg> list, Context context,
			int mediaType) {
		this.list = list;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mMediaType = mediaType;

	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Throws on a null list or an out-of-range index; getCount keeps the ListView within
		// range.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Jmd.Epg mJmdEpg = null;
		// A null entry leaves mJmdEpg null, and the inflated or recycled view is then returned
		// without being rebound.
		if (list.get(position) != null) {
			mJmdEpg = list.get(position);
		}
		ViewHolder holder;
		// Views are inflated once and their children cached in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.jushi_item_jmd, parent,
					false);
			holder.iv_play_status = ((ImageView) convertView
					.findViewById(R.id.iv_play_status));
			holder.tv_sign_live = ((TextView) convertView
					.findViewById(R.id.tv_sign_live));
			holder.tv_title = ((TextView) convertView
					.findViewById(R.id.tv_title));

			holder.tv_summary = ((TextView) convertView
					.findViewById(R.id.tv_summary));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mJmdEpg == null)
			return convertView;
		holder.tv_title
				.setText(CommonUtils.getDateHM(mJmdEpg.getStarttime()));
		holder.tv_summary.setText(mJmdEpg.getTitle());
		// Times are compared as strings, so the order holds only when the current-date string and
		// the entry times share one fixed-width format.
		String time = CommonUtils.getCurrentDate2();// 当前时间
		String startTime = mJmdEpg.getStarttime();// 每条记目得开始时间
		String endTime = mJmdEpg.getEndtime();// 结束时间
		// Type 1 turns a row blue when isPlaying is set or start ≤ now ≤ end; e.g. same-width
		// start "0900", now "0930", end "1000" is live and shows the live label.
		if (mMediaType == 1) {
			// 有未播放的，未收播数据，有正在直播的数据
			if (mJmdEpg.isPlaying()
					|| (startTime.compareTo(time) <= 0 && endTime
							.compareTo(time) >= 0)) {
				holder.tv_title.setTextColor(mContext.getResources().getColor(
						R.color.jushi_main_blue));
				holder.tv_summary.setTextColor(mContext.getResources()
						.getColor(R.color.jushi_main_blue));

				// Inside the time window the live label shows; a row that is only flagged
				// isPlaying shows the in-progress icon.
				if (startTime.compareTo(time) <= 0
						&& endTime.compareTo(time) >= 0) {
					holder.iv_play_status.setVisibility(View.GONE);
					holder.tv_sign_live.setVisibility(View.VISIBLE);
					LogUtil.e(TAG, "living_position==" + living_position);
				} else {
					holder.iv_play_status.setVisibility(View.VISIBLE);
					holder.tv_sign_live.setVisibility(View.GONE);
					holder.iv_play_status
							.setImageResource(R.mipmap.jushi_ic_play_jmd_ing);
				}
			} else {
				// An upcoming entry is gray with neither icon nor label; a finished one is black
				// with the default icon.
				if (startTime.compareTo(time) > 0) {
					holder.tv_title.setTextColor(mContext.getResources()
							.getColor(R.color.jushi_gray));
					holder.tv_summary.setTextColor(mContext.getResources()
							.getColor(R.color.jushi_gray));

					holder.iv_play_status.setVisibility(View.GONE);
					holder.tv_sign_live.setVisibility(View.GONE);
					holder.iv_play_status
							.setImageResource(R.mipmap.jushi_ic_play_jmd_default);
				} else {
					holder.tv_title.setTextColor(mContext.getResources()
							.getColor(R.color.jushi_black));
					holder.tv_summary.setTextColor(mContext.getResources()
							.getColor(R.color.jushi_black));
					holder.iv_play_status.setVisibility(View.VISIBLE);
					holder.tv_sign_live.setVisibility(View.GONE);
					holder.iv_play_status
							.setImageResource(R.mipmap.jushi_ic_play_jmd_default);
				}
			}
		} else {
			// Other media types keep the same live and playing cases as type 1.
			if (mJmdEpg.isPlaying()
					|| (startTime.compareTo(time) <= 0 && endTime
							.compareTo(time) >= 0)) {
				holder.tv_title.setTextColor(mContext.getResources().getColor(
						R.color.jushi_main_blue));
				holder.tv_summary.setTextColor(mContext.getResources()
						.getColor(R.color.jushi_main_blue));
				if (startTime.compareTo(time) <= 0
						&& endTime.compareTo(time) >= 0) {
					holder.iv_play_status.setVisibility(View.GONE);
					holder.tv_sign_live.setVisibility(View.VISIBLE);
				} else {
					holder.iv_play_status.setVisibility(View.VISIBLE);
					holder.tv_sign_live.setVisibility(View.GONE);
					holder.iv_play_status
							.setImageResource(R.mipmap.jushi_ic_play_jmd_ing);
				}
			} else {
				// Outside the window, upcoming and finished rows look the same: black text, with
				// the icon and the label both hidden.
				holder.tv_title.setTextColor(mContext.getResources().getColor(
						R.color.jushi_black));
				holder.tv_summary.setTextColor(mContext.getResources()
						.getColor(R.color.jushi_black));
				holder.iv_play_status.setVisibility(View.GONE);
				holder.tv_sign_live.setVisibility(View.GONE);
				holder.iv_play_status
						.setImageResource(R.mipmap.jushi_ic_play_jmd_default);
			}
		}

		return convertView;
	}

	public class ViewHolder {
		TextView tv_title, tv_summary, tv_sign_live;
		ImageView iv_play_status;
	}

	/**
	 * Replaces the held list reference and redraws; the caller's list is not copied.
	 */
	public void setNewData(ArrayList<Jmd.Epg> list) {
		this.list = list;
		notifyDataSetChanged();
	}

}
