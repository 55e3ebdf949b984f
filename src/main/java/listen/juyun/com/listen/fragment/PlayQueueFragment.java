/*
 * Bottom-sheet dialog that lists the entries passed in as a parcelable list, highlights the one
 * playing now, and starts playback when a row is tapped. One PlaylistAdapter backs two
 * RecyclerViews, one laid out top-down and one in reverse. A toggle shows one view or the other
 * and saves the choice under the "opposite" preference. onChange is the player callback and is
 * also called directly after setup and after each tap; it flags the entry whose name equals the
 * playing track's title and redraws. A tap needs login, and a priced entry also needs VIP status,
 * before AudioPlayer plays the tapped index.
 */
package listen.juyun.com.listen.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.fmlisten.model.Music;
import listen.juyun.com.fmlisten.service.AudioPlayer;
import listen.juyun.com.fmlisten.service.OnPlayerEventListener;
import listen.juyun.com.fmlisten.utils.ToastUtils;
import listen.juyun.com.listen.activity.LoginNewsActivity;
import listen.juyun.com.listen.activity.MyVIPActivity;
import listen.juyun.com.listen.base.AttachDialogFragment;
import listen.juyun.com.listen.bean.MusicInfo;
import listen.juyun.com.listen.bean.PlayDetailBean;
import listen.juyun.com.listen.utils.HandlerUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

public class PlayQueueFragment extends AttachDialogFragment implements OnPlayerEventListener {

    private Handler mHandler;
    /**
     * Static reference that each newsInstance call overwrites, so it holds only the most recently
     * created dialog.
     */
    static PlayQueueFragment playQueueFragment;
    private RecyclerView.ItemDecoration itemDecoration;

    private MusicInfo musicInfo;
    private List<PlayDetailBean.ListBean> mList;
    private RecyclerView recyclerView, recyclerView2;
    private PlaylistAdapter adapter;
    private TextView playlistNumber;
    private TextView addToPlaylist;
    private TextView clearAll;
    private Button bt_close;
    private static int FLAGTAG = 1;
    private int currentlyPlayingPosition = 0;
    /**
     * Last tapped adapter position; onChange logs it but does not use it to choose the highlighted
     * row.
     */
    private int pos = 0;
    private LinearLayoutManager layoutManager, layoutManager2;
    /**
     * true shows recyclerView in top-down order and false shows recyclerView2 in reverse layout;
     * loaded in onCreate and saved on every toggle.
     */
    private boolean opposite = true;//正序true  逆序false


    @Override
    public void onChange(Music music) {
        if (music == null) {//当前歌曲不存在
            return;
        }
        String name = music.getTitle();
        LogUtil.e("onChange", name);
        LogUtil.e("onChange position", pos + "");
        // mList is only assigned in onCreateView, so this check also keeps adapter from being used
        // before it exists.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // Matching is by name text: every entry whose name equals the title is flagged, and a
        // track absent from the list leaves all entries unflagged.
        for (int i = 0; i < mList.size(); i++) {
            if (name.equals(mList.get(i).getName())) {
                mList.get(i).setIsPlay(true);
            } else {
                mList.get(i).setIsPlay(false);
            }
        }
        // One adapter serves both RecyclerViews, so this single notify refreshes whichever list is
        // visible.
        adapter.notifyDataSetChanged();
    }

    /**
     * 播放回调
     */
    public interface PlayQuueuListener {
        void onPlay(int postion);
    }

    private PlayQuueuListener mQueueListener;

    public void setQueueListener(PlayQuueuListener queueListener) {
        mQueueListener = queueListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog with a custom style; onCreateView then moves it to the bottom and
        // onStart sets its size.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);

        mHandler = HandlerUtil.getInstance(mContext);
        // Restores the last chosen order, defaulting to top-down the first time.
        opposite = SharePreUtil.getBoolean(mContext,"opposite",true);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The list is cast to ArrayList for the Bundle, so the caller must pass an ArrayList or the
     * cast throws ClassCastException.
     */
    public static PlayQueueFragment newsInstance(List<PlayDetailBean.ListBean> listBeans) {

        playQueueFragment = new PlayQueueFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) listBeans);
        playQueueFragment.setArguments(args);
        return playQueueFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;// 显示在底部
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        View view = inflater.inflate(R.layout.jushi_fragment_queue, container);
        addToPlaylist = (TextView) view.findViewById(R.id.playlist_addto);
        clearAll = (TextView) view.findViewById(R.id.playlist_clear_all);
        bt_close = (Button) view.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addToPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the ascending and descending list
                LogUtil.e("opposite",opposite+"");
                // Only the visibility of the two views changes; they share one adapter, so no data
                // is copied or reordered.
                if(opposite){//正序
                    recyclerView.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.VISIBLE);
                    opposite = false;
                }else{//逆序
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.GONE);
                    opposite = true;
                }
                SharePreUtil.saveBoolean(mContext,"opposite",opposite);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Must be set before onChange runs below, since onChange does nothing while this field is
        // null or empty.
        mList = getArguments().getParcelableArrayList("list");
        recyclerView = (RecyclerView) view.findViewById(R.id.play_list);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.play_list_opposite);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // reverseLayout true draws item 0 at the bottom, giving the descending view without
        // reversing the data.
        layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView2.setHasFixedSize(true);


        adapter = new PlaylistAdapter(mList);
        recyclerView.setAdapter(adapter);
        // Both views hold the same adapter instance, so a click position is an adapter index in
        // either view.
        recyclerView2.setAdapter(adapter);
        if(opposite){
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.VISIBLE);
        }

        adapter.setNewData(mList);
        // Highlights the track that is already playing when the dialog opens.
        onChange(AudioPlayer.get().getPlayMusic());

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without login, a tap only opens the login screen and nothing plays.
                if (!Utils.getLoginStatus()) {
                    ToastUtils.show("请先登录");
                    startActivity(new Intent(mContext, LoginNewsActivity.class));
                    return;
                }
                pos = position;
                LogUtil.e("position", position + "");
                String price = ((PlayDetailBean.ListBean) adapter.getData().get(position)).getPrice();
                // vip 0 with price "2" opens MyVIPActivity, while price "0" or any vip value other
                // than 0 plays. price must parse as a number, or Double.valueOf throws.
                if (SharePreUtil.getInt(JSMyApplication.getContext(), "vip", 0) == 0 && Double.valueOf(price) > 0) {

                    ToastUtils.show("当前书籍需要付费");
                    Intent intent = new Intent(mContext, MyVIPActivity.class);
                    startActivity(intent);
                } else {
                    // Plays by index, relying on index i meaning the same track in the player's
                    // queue; onChange is then called directly instead of waiting for the player
                    // callback.
                    AudioPlayer.get().play(position);
                    onChange(AudioPlayer.get().getPlayMusic());
                }
            }
        });
        // Same handling as the top-down list; the reverse layout does not change adapter indexes,
        // so position refers to the same entry.
        recyclerView2.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!Utils.getLoginStatus()) {
                    ToastUtils.show("请先登录");
                    startActivity(new Intent(mContext, LoginNewsActivity.class));
                    return;
                }
                pos = position;
                LogUtil.e("position", position + "");
                String price = ((PlayDetailBean.ListBean) adapter.getData().get(position)).getPrice();
                if (SharePreUtil.getInt(JSMyApplication.getContext(), "vip", 0) == 0 && Double.valueOf(price) > 0) {

                    ToastUtils.show("当前书籍需要付费");
                    Intent intent = new Intent(mContext, MyVIPActivity.class);
                    startActivity(intent);
                } else {
                    AudioPlayer.get().play(position);
                    onChange(AudioPlayer.get().getPlayMusic());
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set popupwindow height to 60% of total height
        int screenWidth = mContext.getResources().getDisplayMetrics().heightPixels;
        int maxHeight = (int) (screenWidth * 0.6);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                maxHeight);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Binds one row: the name is coloured by the isPlay flag that onChange maintains, and a badge
     * reflects the price.
     */
    class PlaylistAdapter extends BaseQuickAdapter<PlayDetailBean.ListBean, BaseViewHolder> {
        TextView musicName;
        TextView artist;
        ImageView iv_sign;

        public PlaylistAdapter(List<PlayDetailBean.ListBean> mList) {
            super(R.layout.jushi_fragment_playqueue_item, mList);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlayDetailBean.ListBean musicInfo) {
            iv_sign = helper.getView(R.id.iv_sign);
            musicName = helper.getView(R.id.play_list_musicname);
            musicName.setText(musicInfo.getName());
            if (musicInfo.getIsPlay()) {
                musicName.setTextColor(getResources().getColor(R.color.jushi_main_blue3));
            } else {
                musicName.setTextColor(getResources().getColor(R.color.jushi_default_text2));
            }

            // Price at or below zero shows the gray badge and above zero the orange one: "0" gives
            // gray and "9.9" gives orange.
            if (Double.valueOf(musicInfo.getPrice())<=0) {
                iv_sign.setImageResource(R.drawable.no_vip_gray);

            } else if(Double.valueOf(musicInfo.getPrice())>0){
                iv_sign.setImageResource(R.drawable.vip_orange);
            }
        }


    }








    private String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);






    }

    private class loadSongs extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... args) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


        }
    }



    @Override
    public void destroyActivity(int id) {

    }

    @Override
    public void onPublish(long progress, long max) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

}
