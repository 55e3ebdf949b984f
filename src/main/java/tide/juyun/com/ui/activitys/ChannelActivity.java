/*
 * Manages the channels of the home strip (频道管理), opened from the home header. "My channels"
 * are the ones the strip shows: COLUMN_LIST answers them for the channel ids saved in the local
 * channel table (ChannelManage), and every other channel of the home list (HomeChannelList.url)
 * is offered below. A tap on one of my channels removes it, a tap on another channel adds it at
 * the end, and a long press drags one of my channels to a new place. Each change saves my
 * channels' ids, in order, to ChannelManage; on leaving, a ChannelEvent makes the home strip load
 * COLUMN_LIST again with the new ids.
 */
package tide.juyun.com.ui.activitys;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.ChannelItem;
import tide.juyun.com.bean.event.ChannelEvent;
import tide.juyun.com.db.ChannelManage;
import tide.juyun.com.db.SqliteHelper;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Two network lists meet here: mMyList comes from COLUMN_LIST and mAllList from the home list, and
 * whichever reply arrives last lets showChannels derive mOtherList as the home channels that are
 * not in mMyList. Both adapters hold the very lists stored in these fields, so every edit changes
 * a list and then notifies its adapter. After every edit, saveChannels writes the order of mMyList
 * to the database and sets mChanged, which finish reads to post a single ChannelEvent.
 */
public class ChannelActivity extends BaseActivity {
    private RecyclerView rv_my_channel;
    private RecyclerView rv_other_channel;

    /**
     * Channels shown in the strip, in display order; this order is what saveChannels persists.
     */
    private final ArrayList<CategoryMore> mMyList = new ArrayList<>();
    private final ArrayList<CategoryMore> mOtherList = new ArrayList<>();
    private final ArrayList<CategoryMore> mAllList = new ArrayList<>();
    private ChannelAdapter mMyAdapter;
    private ChannelAdapter mOtherAdapter;
    private ChannelManage mChannelManage;
    /**
     * Set by saveChannels and cleared by finish once the event is posted.
     */
    private boolean mChanged = false;
    /**
     * Each flag becomes true once its request parses. Until both are true, showChannels leaves
     * mOtherList alone, so a failed home-list request leaves the lower grid empty.
     */
    private boolean mMyLoaded = false;
    private boolean mAllLoaded = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    public void init() {
        rv_my_channel = findViewById(R.id.rv_my_channel);
        rv_other_channel = findViewById(R.id.rv_other_channel);
        mChannelManage = ChannelManage.getManage(new SqliteHelper(mContext));
    }

    @Override
    public void initView() {
        // Both grids use four columns, which is why the drag callback below allows all four
        // directions.
        rv_my_channel.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_other_channel.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapters keep references to mMyList and mOtherList, not copies, so any clear or
        // refill of these lists must be followed by a notify call.
        mMyAdapter = new ChannelAdapter(mMyList);
        mOtherAdapter = new ChannelAdapter(mOtherList);
        rv_my_channel.setAdapter(mMyAdapter);
        rv_other_channel.setAdapter(mOtherAdapter);
    }

    @Override
    public void initData() {
        // The two requests run side by side and their replies may arrive in either order; the
        // loaded flags in showChannels cover both cases.
        getMyChannels();
        getAllChannels();
    }

    @Override
    public void initListener() {
        findViewById(R.id.news_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mMyAdapter.setOnItemClickListener(new OnChannelClickListener() {
            @Override
            public void onChannelClick(int position) {
                // The strip keeps at least one channel.
                if (mMyList.size() <= 1) {
                    showToast("至少保留一个频道");
                    return;
                }
                // The removed channel goes to the front of the other grid, where the user sees it
                // straight away.
                mOtherList.add(0, mMyList.remove(position));
                onChannelsChanged();
            }
        });
        mOtherAdapter.setOnItemClickListener(new OnChannelClickListener() {
            @Override
            public void onChannelClick(int position) {
                // The channel is added at the end, so a newly picked channel becomes the last one
                // in the strip.
                mMyList.add(mOtherList.remove(position));
                onChannelsChanged();
            }
        });
        // Swipe flags are 0, so onSwiped is never reached. SimpleCallback starts a drag on long
        // press, and onMove fires for each place the dragged item passes.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Each step is saved at once, so a long drag saves the order several times.
                moveChannel(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(rv_my_channel);
    }

    /**
     * Moves one of my channels from one place to another, e.g. from 3 to 0 puts it first.
     */
    public void moveChannel(int from, int to) {
        // Positions outside the list, including NO_POSITION (-1), are ignored.
        if (from < 0 || to < 0 || from >= mMyList.size() || to >= mMyList.size()) {
            return;
        }
        // Adjacent swaps shift every item between the two places by one. With [a,b,c,d], moving
        // from 3 to 0 swaps (3,2), (2,1) and (1,0), giving [d,a,b,c], which matches what
        // notifyItemMoved(3, 0) animates.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mMyList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mMyList, i, i - 1);
            }
        }
        mMyAdapter.notifyItemMoved(from, to);
        saveChannels();
    }

    /**
     * The channels the strip shows now, for the ids saved so far (all of the default ones when
     * none are saved).
     */
    private void getMyChannels() {
        List<ChannelItem> saved = mChannelManage.getUserChannel();
        // Saved ids are joined with commas, so ids 12 and 15 give "12,15"; with no saved ids the
        // channel parameter is an empty string.
        StringBuilder channel = new StringBuilder();
        if (saved != null) {
            for (int i = 0; i < saved.size(); i++) {
                if (i > 0) {
                    channel.append(",");
                }
                channel.append(saved.get(i).getChannel());
            }
        }
        Utils.OkhttpGet().url(NetApi.COLUMN_LIST)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("channel", channel.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, String response) {
                // The list is replaced only when the reply parses; on a parse failure mMyList
                // keeps its previous content.
                ArrayList<CategoryMore> list = parseChannels(response);
                if (list == null) {
                    showToast("网络错误");
                    return;
                }
                mMyList.clear();
                mMyList.addAll(list);
                mMyLoaded = true;
                showChannels();
            }
        });
    }

    private void getAllChannels() {
        Utils.OkhttpGet().url(NetApi.HomeChannelList.url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String response) {
                // Unlike the COLUMN_LIST reply, this reply goes through convertStandardJSONString
                // before parsing. Network errors are silent here, and mAllLoaded then stays false.
                ArrayList<CategoryMore> list = parseChannels(Utils.convertStandardJSONString(response));
                if (list == null) {
                    return;
                }
                mAllList.clear();
                mAllList.addAll(list);
                mAllLoaded = true;
                showChannels();
            }
        });
    }

    /**
     * Expects a top-level JSON array of objects, each with the string keys channelName and
     * channelID. An empty array gives an empty list, while a malformed reply, or any item that
     * lacks either key, rejects the whole list with null.
     */
    private ArrayList<CategoryMore> parseChannels(String response) {
        ArrayList<CategoryMore> list = new ArrayList<>();
        try {
            JSONArray result = new JSONArray(response);
            for (int i = 0; i < result.length(); i++) {
                JSONObject temp = result.getJSONObject(i);
                CategoryMore channel = new CategoryMore();
                channel.setChannelName(temp.getString("channelName"));
                channel.setChannelID(temp.getString("channelID"));
                list.add(channel);
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /**
     * Once both lists are in, offers every channel of the home list that is not one of mine.
     */
    private void showChannels() {
        // My grid is refreshed on every call, so the first reply shows at once, even before the
        // other list can be derived.
        mMyAdapter.notifyDataSetChanged();
        if (!mMyLoaded || !mAllLoaded) {
            return;
        }
        mOtherList.clear();
        // The order follows the home list, and ids are compared as strings. With home [A,B,C] and
        // mine [B], the other grid gets [A,C]; each home channel is checked against all of mine.
        for (CategoryMore channel : mAllList) {
            boolean mine = false;
            for (CategoryMore my : mMyList) {
                if (my.getChannelID().equals(channel.getChannelID())) {
                    mine = true;
                    break;
                }
            }
            if (!mine) {
                mOtherList.add(channel);
            }
        }
        mOtherAdapter.notifyDataSetChanged();
    }

    private void onChannelsChanged() {
        // A tap moves a channel between the two lists, so both grids are redrawn in full.
        mMyAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();
        saveChannels();
    }

    private void saveChannels() {
        ArrayList<ChannelItem> items = new ArrayList<>();
        for (CategoryMore channel : mMyList) {
            // Only the channel id is set on each item; the position in the list gives the saved
            // order.
            ChannelItem item = new ChannelItem();
            item.setChannel(channel.getChannelID());
            items.add(item);
        }
        mChannelManage.saveUserChannel(items);
        mChanged = true;
    }

    @Override
    public void finish() {
        // The event is posted in finish rather than later, so the home strip reloads COLUMN_LIST
        // as this screen closes. Resetting the flag keeps a repeated finish from posting twice.
        if (mChanged) {
            EventBus.getDefault().post(new ChannelEvent());
            mChanged = false;
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name, so the statistics can pair them.
        StatService.onPageStart(this, "频道管理");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "频道管理");
    }

    private interface OnChannelClickListener {
        void onChannelClick(int position);
    }

    private class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {
        private final List<CategoryMore> mList;
        private OnChannelClickListener mListener;

        ChannelAdapter(List<CategoryMore> list) {
            mList = list;
        }

        void setOnItemClickListener(OnChannelClickListener listener) {
            mListener = listener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_manage, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            holder.tv_channel_name.setText(mList.get(position).getChannelName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because drags move items with
                    // notifyItemMoved without binding them again, which can leave the bind-time
                    // position stale. NO_POSITION, seen while an item is being removed, is
                    // skipped.
                    int pos = holder.getAdapterPosition();
                    if (mListener != null && pos != RecyclerView.NO_POSITION) {
                        mListener.onChannelClick(pos);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_channel_name;

            Holder(View itemView) {
                super(itemView);
                tv_channel_name = itemView.findViewById(R.id.tv_channel_name);
            }
        }
    }
}
