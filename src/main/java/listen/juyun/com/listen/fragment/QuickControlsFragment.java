/*
 * Shows a bottom play bar that mirrors the shared AudioPlayer singleton. initView binds the views
 * from jushi_bottom_nav, builds the cover animator, and then calls onChange with the current
 * track. The player callbacks (onChange, onPlayerStart, onPlayerPause, onPublish) then keep the
 * title, artist, cover, play/pause state, percent progress and cover spin up to date, and
 * onDestroy detaches the fragment from the player. Tapping the bar opens PlayingActivity for the
 * current track, and the three buttons forward to AudioPlayer.
 */
package listen.juyun.com.listen.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.fmlisten.model.Music;
import listen.juyun.com.fmlisten.service.AudioPlayer;
import listen.juyun.com.fmlisten.service.OnPlayerEventListener;
import listen.juyun.com.listen.activity.PlayingActivity;
import listen.juyun.com.listen.base.BaseFragment;
import listen.juyun.com.listen.listener.PlayControlListener;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.Utils;

/**
 * 播放栏
 */

public class QuickControlsFragment extends BaseFragment implements View.OnClickListener, OnPlayerEventListener {
    String TAG = "QuickControlsFragment";
    private static QuickControlsFragment fragment;
    private ImageView playQueue;
    private ImageView mPlayPause;
    private ImageView next;
    private TextView mTitle;
    private TextView mArtist;
    /**
     * Receives onShow/onHide from onChange, which uses it without a null check, so
     * setStateListener has to run before initView triggers the first onChange.
     */
    private PlayControlListener mListener;
    private ProgressBar mProgress;
    private RoundedImageView mAlbumArt;
    /**
     * Built once in initAlbumPic, started by onChange and onPlayerStart and paused by
     * onPlayerPause, so it must exist before any player callback arrives.
     */
    private ObjectAnimator coverAnimator;
    private LinearInterpolator mLinearInterpolator = new LinearInterpolator();

    public static QuickControlsFragment newInstance() {
        return new QuickControlsFragment();
    }

    /**
     * 与activity绑定数据
     */
    public void setStateListener(PlayControlListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching from the singleton stops later player events from reaching this fragment's
        // views after it is destroyed.
        AudioPlayer.get().removeOnPlayEventListener(QuickControlsFragment.this);
    }

    /**
     * 初始化旋转动画
     *
     * @param view
     */
    public void initAlbumPic(View view) {
        // Spins the view linearly from 0 to 359 degrees over 15000 ms and restarts forever (repeat
        // count -1), which is one turn every 15 seconds.
        coverAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 359.0f);
        coverAnimator.setDuration(15000);
        coverAnimator.setRepeatCount(-1);
        coverAnimator.setRepeatMode(ObjectAnimator.RESTART);
        coverAnimator.setInterpolator(mLinearInterpolator);
    }

    /**
     * Filled from the current track only when the bar is tapped, then sent as intent extras.
     */
    String url = "", title = "", id_2 = "", photo = "";

    @Override
    public void destroyActivity(int flag) {

    }

    @Override
    public void init() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_bottom_nav;
    }

    @Override
    public void initView() {
        mPlayPause = (ImageView) rootView.findViewById(R.id.control);
        mProgress = (ProgressBar) rootView.findViewById(R.id.song_progress_normal);
        // The bar works in percent, so every caller scales position into the range 0 to 100.
        mProgress.setMax(100);
        mTitle = (TextView) rootView.findViewById(R.id.playbar_info);
        mArtist = (TextView) rootView.findViewById(R.id.playbar_singer);
        mAlbumArt = (RoundedImageView) rootView.findViewById(R.id.playbar_img);
        // The animator targets mAlbumArt, so it is built as soon as that view is found and before
        // onChange may start it.
        initAlbumPic(mAlbumArt);
        next = (ImageView) rootView.findViewById(R.id.play_next);
        playQueue = (ImageView) rootView.findViewById(R.id.play_list);
        mPlayPause.setOnClickListener(this);
        next.setOnClickListener(this);
        playQueue.setOnClickListener(this);
        AudioPlayer.get().setOnPrepareListener(new AudioPlayer.OnPrepareListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {

            }

        });
        // Syncs the bar with whatever the player already holds; a null track hides the bar through
        // mListener.
        onChange(AudioPlayer.get().getPlayMusic());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Music music = AudioPlayer.get().getPlayMusic();
                if (music != null) {
                    Intent intent = new Intent(mContext, PlayingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    url = music.getNeturl();
                    title = music.getTitle();
                    // The album id is appended to an empty string so that the id extra is a
                    // String, like the other extras.
                    id_2 = music.getAlbumId() + "";
                    photo = music.getCoverPath();
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("id", id_2);
                    intent.putExtra("photo", photo);
                    intent.putExtra("from", true);
                    getActivity().startActivity(intent);
                    // Plays jushi_open_enter for the incoming screen and no exit animation for
                    // this one.
                    getActivity().overridePendingTransition(R.anim.jushi_open_enter, 0);
                } else {
                    showToast("尚未有播放内容");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id: control toggles playback, play_list calls prev and play_next
        // calls next; any other id is only tracked.
        int id = v.getId();
        if (id == R.id.control) {
            AudioPlayer.get().playPause();
        } else if (id == R.id.play_list) {
            AudioPlayer.get().prev();
        } else if (id == R.id.play_next) {
            AudioPlayer.get().next();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onChange(Music music) {
        // A null track means nothing is loaded, so the bar is hidden and none of its views are
        // touched.
        if (music == null) {
            mListener.onHide();
        } else {
            mListener.onShow();
            String mCover = music.getCoverPath();
            Utils.loadingImage(mAlbumArt, mCover);
            mTitle.setText(music.getTitle());
            // An empty artist clears the line instead of showing the 作者： prefix on its own.
            if (CommonUtils.isNull(music.getArtist())) {
                mArtist.setText("");
            } else {
                mArtist.setText("作者：" + music.getArtist());
            }
            // The selected state drives the play/pause icon, and a track that is still preparing
            // already counts as playing.
            mPlayPause.setSelected(AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing());
            if (AudioPlayer.get().getMaxAudioposition() > 0) {
                // Scales the position to percent; for example, 30000 of 120000 gives
                // 30000*100/120000 = 25. Multiplying first matters because, with whole-number
                // values, dividing first would give 0 for every position below the maximum.
                mProgress.setProgress((int) (AudioPlayer.get().getAudioPosition() * 100 / AudioPlayer.get().getMaxAudioposition()));
            } else {
                // With no known duration the bar shows a 1% sliver, and the division is skipped.
                mProgress.setProgress(1);
            }
            // Only a track that is actually playing starts the spin; a track that is only
            // preparing does not.
            if (AudioPlayer.get().isPlaying()) {
                coverAnimator.start();
            }

        }
    }

    @Override
    public void onPlayerStart() {
        mPlayPause.setSelected(true);
        Log.e("播放器的状态", "正在运行");
        coverAnimator.start();

    }

    @Override
    public void onPlayerPause() {
        Log.e("播放器的状态", "已经停止");
        mPlayPause.setSelected(false);
        // Pausing rather than cancelling leaves the cover at its current angle.
        coverAnimator.pause();
    }

    public void updateState() {
    }

    @Override
    public void onPublish(long progress, long max) {
        // Progress can arrive before initView has bound the bar; such updates are dropped.
        if (mProgress == null) {
            return;
        }
        // Uses the same percent scaling as onChange; for example, progress 45 of max 180 gives 25.
        if (max > 0) {
            mProgress.setProgress((int) (progress * 100 / max));
        } else {
            mProgress.setProgress(1);
        }
    }


    /**
     * 播放动画
     */

    RotateAnimation rotate;

    public void updateTrackInfo() {
    }


    /**
     * Builds a 4500 ms linear, endlessly repeating spin about the view's center (0.5, 0.5 relative
     * to itself) and attaches it; fillAfter keeps the last frame once the animation ends.
     */
    private void setAnimation(RoundedImageView view) {
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(4500);
        //设置重复次数
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        view.setAnimation(rotate);

    }

    // 开启动画
    private void startAnimation() {
        // Builds the same spin as setAnimation on mAlbumArt and starts it at once; it overwrites
        // the shared rotate field, so stopAnimation cancels the most recent one.
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(4500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        mAlbumArt.setAnimation(rotate);
        rotate.startNow();
    }

    // 停止动画
    private void stopAnimation() {
        // rotate starts null, so setAnimation or startAnimation must have run before this call.
        rotate.cancel();
    }
}
