/*
 * Shows the player screen for one audio album and keeps it in step with the shared AudioPlayer.
 * initView reads the url, id, title, photo and from extras, makes the url absolute, asks the
 * server for favourite status, records a history entry, binds views and registers this activity as
 * a player listener. initData then loads the album detail from url, and initContent fills the
 * screen. Unless from is true, initContent also rebuilds the player queue and starts the first
 * track. Player callbacks drive a 0–100 seek bar and mm:ss labels. is_artical_collect holds the
 * favourite state shared by the query and toggle requests.
 */
package listen.juyun.com.listen.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.fmlisten.model.Music;
import listen.juyun.com.fmlisten.service.AudioPlayer;
import listen.juyun.com.fmlisten.service.OnPlayerEventListener;
import listen.juyun.com.fmlisten.utils.CoverLoader;
import listen.juyun.com.fmlisten.utils.SystemUtils;
import listen.juyun.com.fmlisten.utils.ToastUtils;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.bean.PlayDetailBean;
import listen.juyun.com.listen.fragment.PlayQueueFragment;
import listen.juyun.com.listen.fragment.SimpleMoreFragment;
import listen.juyun.com.listen.view.LikeAnimationView;
import listen.juyun.com.utils.GlideUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as its own click, seek-bar and player-event listener, so every view and player callback
 * below is routed back into this one instance.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnPlayerEventListener {
    private SeekBar sbVolume;
    private TextView audioAuthor, audioText, audioSummary, tvContentTitle, audiotitle;
    /**
     * Favourite state of the album as last reported by the server. queryArticalColl and both
     * favour responses set it, and doCollect reads it to choose between adding and removing.
     */
    private boolean is_artical_collect;
    private ImageView ivNext;
    private ImageView ivPlay;
    private ImageView ivPrev, iv_loadMusic;
    private LinearLayout ll_playerList;
    /**
     * Track list of the album. It stays null until initContent runs, which is also where the queue
     * button is enabled; it is handed to the share and queue sheets as is.
     */
    private List<PlayDetailBean.ListBean> mList;
    /**
     * collect_type is "1" to add a favourite and "0" to remove one, and is sent as the type
     * parameter; the other three are intent extras reused in the favour and history requests.
     */
    String collect_type, share_title, contentId, photo;
    private ImageView iv_back;
    private TextView statusView;
    private LikeAnimationView likeAnimationView;
    private RoundedImageView mCoverImg, mHeadCover;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private List<Music> mData;
    /**
     * Intent extra "from". When true, initContent keeps the player's existing queue and only syncs
     * the screen to the current track.
     */
    private boolean from;
    private TextView tvOpenVIP;

    @Override
    public void onChange(Music music) {

    }

    @Override
    public void onPlayerStart() {

        // The selected state of the play button means "playing"; onPlayerPause clears it, so the
        // icon follows the player rather than the click.
        ivPlay.setSelected(true);
    }

    @Override
    public void onPlayerPause() {
        ivPlay.setSelected(false);
    }

    @Override
    public void onPublish(long progress, long duration) {

        Log.e("不断更新的进度是多少","progress"+progress);
        // While the user drags, or while the duration is unknown (0), the thumb is not overwritten.
        // Otherwise the bar shows a percent, e.g. progress 30000 of duration 120000 gives 25.
        if (!isDraggingProgress && duration > 0) {
            sbVolume.setProgress((int) (100 * progress / duration));
        }
        // The time labels are rewritten only once the position has moved at least one second from
        // the last written value. For example, 1200 after 0 updates them, but 1500 after 1200 does
        // not.
        if (Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {
            tvCurrentTime.setText(formatTime(progress));
            tvTotalTime.setText(formatTime(duration));
            mLastProgress = progress;
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Since the bar's max is 100, the buffering percent can be used directly as the secondary
        // progress.
        sbVolume.setSecondaryProgress(percent);
    }

    /**
     * Syncs the screen to a track that is already loaded, without touching playback; initContent
     * uses it when from is true. A null track leaves the screen untouched.
     */
    private void onChangeImpl(Music music) {
        if (music == null) {
            return;
        }
        long maxduration = AudioPlayer.get().getMaxAudioposition();
        // Maps the current position to a percent, e.g. 45000 of 180000 gives 25. When the player
        // reports no length yet, the bar shows 1.
        if (maxduration > 0)
            sbVolume.setProgress((int) (AudioPlayer.get().getAudioPosition() * 100 / maxduration));
        else sbVolume.setProgress(1);

        // reset the progress
        mLastProgress = 0;
        // Shows zero until the next onPublish call that is at least a second in, since
        // mLastProgress was just reset.
        tvCurrentTime.setText("00:00");
        tvTotalTime.setText(formatTime(music.getDuration()));

        // set the play or pause image
        if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing()) {
            ivPlay.setSelected(true);
        } else {
            ivPlay.setSelected(false);
        }
    }

    private void setMusicData() {


    }

    /**
     * Set in onStartTrackingTouch and cleared in onStopTrackingTouch; while it is true, onPublish
     * leaves the seek bar alone.
     */
    private boolean isDraggingProgress; // is of draging progress or not
    /**
     * Position in milliseconds at which the time labels were last written; onPublish compares
     * against it to throttle updates.
     */
    private long mLastProgress;

    /**
     * Times are milliseconds, as the comparison with SECOND_IN_MILLIS in onPublish shows, and are
     * printed as minutes and seconds.
     */
    private String formatTime(long time) {
        return SystemUtils.formatTime("mm:ss", time);
    }


    /**
     * Both the large cover and the head image get the same blurred bitmap from CoverLoader.
     */
    private void setCoverAndBg(Music music) {

        mHeadCover.setImageBitmap(CoverLoader.get().loadBlur(music));
        mCoverImg.setImageBitmap(CoverLoader.get().loadBlur(music));
    }

    /**
     * Toggles playback; the button icon changes later through onPlayerStart or onPlayerPause, not
     * here.
     */
    private void play() {
        AudioPlayer.get().playPause();
    }
    private void next() {
        Log.e("sdk","next方法");
        AudioPlayer.get().next();
    }

    private void prev() {
        AudioPlayer.get().prev();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_play_back) {//退出页面
            finish();
            overridePendingTransition(0, R.anim.jushi_close_exit);
        } else if (viewId == R.id.iv_upload) {
            // Passes mList, the title, photo, id and absolute url to the more sheet; mList may
            // still be null if the detail has not loaded.
            SimpleMoreFragment.newInstance(mList,share_title,photo,contentId,url).show(getSupportFragmentManager(), "music");
        } else if (viewId == R.id.ll_playerList) {
            PlayQueueFragment.newsInstance(mList).show(getSupportFragmentManager(), "playlistframent");
        } else if (viewId == R.id.fr_collect) {
            doCollect();
        } else if (viewId == R.id.iv_left_music) {
            prev();
        } else if (viewId == R.id.iv_right) {
            // Skipping forward needs a logged-in user whose stored "vip" flag is 1. Otherwise the
            // user gets a toast and is sent to the VIP or login screen, and the track does not
            // change.
            if (Utils.getLoginStatus()) {
                if (SharePreUtil.getInt(JSMyApplication.getContext(), "vip", 0) == 1) {
                    next();
                } else {
                    ToastUtils.show("当前书籍需要付费");
                    startActivity(new Intent(mContext, MyVIPActivity.class));
                }
            } else {
                ToastUtils.show("请先登录");
                startActivity(new Intent(mContext, LoginNewsActivity.class));
            }
        } else if (viewId == R.id.iv_player_start) {
            play();
        } else if (viewId == R.id.tv_open_vip) {//开通VIP
            startActivity(new Intent(mContext, MyVIPActivity.class));
        }
        // Runs after every branch, so each click on any bound view is reported to the analytics
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Toggles the favourite. A logged-out user is sent to login with no request made. Otherwise
     * is_artical_collect picks remove ("0") or add ("1"), and collect_type is set before the
     * request reads it.
     */
    private void doCollect() {

        if (Utils.getLoginStatus()) {
            if (is_artical_collect) {

                // 执行删除操作
                collect_type = "0";
                cancalCollect();
            } else {
                //执行收藏
                collect_type = "1";
                HashMap<String, String> params = new HashMap<>();
                params.put("gid", contentId);
                params.put("url", mUrl);
                params.put("title", share_title);
                params.put("photo", photo);
                params.put("type", collect_type);

                // The new state is taken from the message text, not errcode. A message containing
                // "取消" means the favourite is now off; any other message means it is on. A network
                // error only shows a toast and leaves the state unchanged.
                Utils.OkhttpGet().url(NetApi.URL_FAVOR).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        String errMsg = Utils.getErrMsg(response);


                        if (!errMsg.contains("取消")) {
                            is_artical_collect = true;
                            likeAnimationView.start();
                        } else {
                            is_artical_collect = false;
                            likeAnimationView.cancel();
                        }

                    }
                });
            }
        } else {
            startActivity(new Intent(mContext, LoginNewsActivity.class));
        }

    }

    /**
     * Sends the same parameters to the same endpoint as the add request; only collect_type
     * differs, so it depends on doCollect having set it to "0" first.
     */
    private void cancalCollect() {
        // 取消收藏
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", contentId);
        params.put("url", mUrl);
        params.put("title", share_title);
        params.put("photo", photo);
        params.put("type", collect_type);


        Utils.OkhttpGet().url(NetApi.URL_FAVOR).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("收藏失败");

            }

            @Override
            public void onResponse(String response, int id) {
                int errcode = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);


                if (!errMsg.contains("取消")) {
                    is_artical_collect = true;
                    likeAnimationView.start();
                } else {
                    is_artical_collect = false;
                    likeAnimationView.cancel();
                }

            }
        });
    }

    @Override
    public int setLayoutId() {

        return R.layout.jushi_activity_playing;
    }

    /**
     * Asks whether the album is already a favourite; an empty or null id makes no request. errcode
     * 200 counts as favourited and any other code as not. A failed request leaves the default
     * false in place.
     */
    private void queryArticalColl(String id) {
        if (TextUtils.isEmpty(id)) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("gid", id);
        Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION).params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        if (errcode == 200) {
                            is_artical_collect = true;
                            likeAnimationView.end();
                        } else {
                            is_artical_collect = false;
                            likeAnimationView.cancel();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Records this album in the user's history with the same id, url, title and photo used for
     * favourites; the reply is parsed but not acted on. With no id yet, initContent records it.
     */
    private void history(){
        if (TextUtils.isEmpty(contentId)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", contentId);
        params.put("url", mUrl);
        params.put("title", share_title);
        params.put("photo", photo);
        Utils.OkhttpGet().url(NetApi.HISTORY).params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        String errMsg = Utils.getErrMsg(response);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
    @Override
    public void initListener() {

    }

    @Override
    public void init() {

    }

    /**
     * url is the detail request address; mUrl is the same absolute address sent to the favour and
     * history endpoints, and stays empty if no url extra was given.
     */
    private String url = "";
    private String mUrl = "";
    private String id_2 = "";

    private AudioManager mAudioManager;
    @Override
    public void initView() {

        // Registered here and removed in onDestroy, so player callbacks reach this screen only
        // while it exists.
        AudioPlayer.get().addOnPlayEventListener(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        contentId = intent.getStringExtra("id");
        share_title = intent.getStringExtra("title");
        photo = intent.getStringExtra("photo");
        from= intent.getBooleanExtra("from",false);
        // A relative url is prefixed with the home address, e.g. "/x/1" becomes home URL + "/x/1".
        // A null url leaves mUrl empty, and initData then returns without loading.
        if (url != null) {
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            mUrl = url;
        }
        // Both requests run before the views are bound; their callbacks touch likeAnimationView,
        // which this method assigns further down.
        queryArticalColl(contentId);
        history();
        sbVolume = (SeekBar) findViewById(R.id.play_seek);
        // A max of 100 makes every progress value on this bar a percent, which onPublish,
        // onChangeImpl and onStopTrackingTouch all assume.
        sbVolume.setMax(100);
        statusView = (TextView) findViewById(R.id.status_view);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        // Sizes the spacer view to the status bar height so the layout starts below it.
        params.height = StatusBarUtil.getStatusBarHeight(mContext);
        statusView.setLayoutParams(params);
        iv_back = (ImageView) findViewById(R.id.iv_play_back);
        iv_loadMusic = (ImageView) findViewById(R.id.iv_upload);
        likeAnimationView = (LikeAnimationView) findViewById(R.id.fr_collect);
        ll_playerList = (LinearLayout) findViewById(R.id.ll_playerList);
        // The queue button stays disabled until initContent has a track list to show.
        ll_playerList.setEnabled(false);
        mCoverImg = (RoundedImageView) findViewById(R.id.iv_play_cover);
        audioAuthor = (TextView) findViewById(R.id.tv_summary);
        audioText = (TextView) findViewById(R.id.tv_name);
        audioSummary = (TextView) findViewById(R.id.tv_content);
        tvContentTitle = (TextView) findViewById(R.id.tv_content_title);
        audiotitle = (TextView) findViewById(R.id.tv_title);
        mHeadCover = (RoundedImageView) findViewById(R.id.iv_head);
        tvCurrentTime = (TextView) findViewById(R.id.music_duration_played);
        tvTotalTime = (TextView) findViewById(R.id.music_duration);
        ivNext = (ImageView) findViewById(R.id.iv_right);
        ivPrev = (ImageView) findViewById(R.id.iv_left_music);
        ivPlay = (ImageView) findViewById(R.id.iv_player_start);
        tvOpenVIP=(TextView)findViewById(R.id.tv_open_vip);
        iv_back.setOnClickListener(this);
        iv_loadMusic.setOnClickListener(this);
        ll_playerList.setOnClickListener(this);
        likeAnimationView.setOnClickListener(this);
        sbVolume.setOnSeekBarChangeListener(this);
        ivPlay.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        tvOpenVIP.setOnClickListener(this);


    }

    /**
     * Runs inside initData's try block, so a null list or a non-numeric id that makes
     * Long.parseLong throw is caught there and only logged, leaving the screen partly filled.
     */
    private void initContent(final PlayDetailBean detailBean) {
        ll_playerList.setEnabled(true);
        // Opened with no book id (the SDK entries): the book's id is the loaded detail's.
        if (TextUtils.isEmpty(contentId)) {
            contentId = detailBean.getId();
            queryArticalColl(contentId);
            history();
        }
        audiotitle.setText(detailBean.getName());
        audioText.setText(detailBean.getName());
        audioSummary.setText(detailBean.getSummary());
        // With no summary, the summary heading is hidden as well.
        if (audioSummary.getText().toString().equals("") || TextUtils.isEmpty(audioSummary.getText().toString())) {
            tvContentTitle.setVisibility(View.GONE);
        }
        mList = detailBean.getList();
        for (int i = 0; i < mList.size(); i++) {
            LogUtil.e("mList", mList.get(i).toString());
        }
        // 加载图片
        String imgURL = "";
        imgURL = detailBean.getPhoto();
        // A relative photo path is prefixed with getHomesURL, a different base from the one used
        // for the page url.
        if (!detailBean.getPhoto().startsWith("http")) {
            imgURL = NetApi.getHomesURL() + detailBean.getPhoto();
        }
        GlideUtils.loadImageViewLoding(mContext, imgURL, mCoverImg, R.mipmap.jushi_logo_jushi, R.mipmap.jushi_logo_jushi);
        GlideUtils.loadImageViewLoding(mContext, imgURL, mHeadCover, R.mipmap.jushi_logo_jushi, R.mipmap.jushi_logo_jushi);
        mData = new ArrayList<>();
        // For a fresh open, the player queue is cleared and one Music per list item is added, in
        // list order, each carrying the album id, cover, author and page url. Playback then starts
        // at index 0.
        if (!from) {
            AudioPlayer.get().deleteAll();
            for (PlayDetailBean.ListBean item : mList) {
                Music music = new Music();
                music.setType(1);
                music.setPath(item.getUrl());
                music.setFileName("");
                music.setSongId(Long.parseLong(item.getId()));
                music.setAlbumId(Long.parseLong(contentId));
                music.setCoverPath(detailBean.getPhoto());
                music.setTitle(item.getName());
                music.setArtist(detailBean.getAuthor());
                music.setNeturl(mUrl);
                music.setPrice(item.getPrice());
                AudioPlayer.get().addMusic(music);
                mData.add(music);
            }
            AudioPlayer.get().play(0);
        }else{
            // Opened from an existing session: the queue is left alone and the screen is synced to
            // the current track.
            onChangeImpl(AudioPlayer.get().getPlayMusic());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here means no later player callback writes to this destroyed
        // screen's views.
        AudioPlayer.get().onactivityDestroy(1);
        AudioPlayer.get().removeOnPlayEventListener(this);
    }

    @Override
    public void initData() {
        Log.e("sdk", "play");
        // url is null only when the intent had no "url" extra; the field's initial empty string is
        // replaced in initView.
        if (url == null) {
            return;
        }
        Utils.OkhttpGet()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "网络数据出错，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response.toString());


                            String message = object.getString("message");
                            int status = object.getInt("status");

                            // Only status 200 fills the screen. Any other status shows a toast,
                            // and a parse failure is only printed.
                            if (status == 200) {
                                JSONObject content = object.getJSONObject("result");
                                PlayDetailBean detailBean = Utils.fromJson(content.toString(), PlayDetailBean.class);
                                initContent(detailBean);
                            } else {
                                Utils.showToast(mContext, "网络数据出错，请稍后再试");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void destroyActivity(int code) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and the volume keys are handled here; every other key goes on to the default
        // handling. Back closes with the same exit animation as the back button.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(0, R.anim.jushi_close_exit);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys adjust the music stream and show the system volume UI, whatever
                // stream the device would pick by default.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires on every change, including the ones onPublish makes; it only logs.
        Log.e("更新的进度是多少","progress"+progress);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbVolume) {
            isDraggingProgress = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // On release, the percent is turned into a position, e.g. 40 of max 200000 gives 80000,
        // and the player seeks there. The multiplication is done in long before the cast. If the
        // player is neither playing nor paused, the bar snaps back to 0 and no seek happens.
        if (seekBar == sbVolume) {
            isDraggingProgress = false;
            if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPausing()) {
                long pro = seekBar.getProgress();
                long max = AudioPlayer.get().getMaxAudioposition();
                AudioPlayer.get().seekTo((int) (pro * max / 100));
            } else {
                seekBar.setProgress(0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }




}
