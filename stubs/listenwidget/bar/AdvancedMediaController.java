/*
 * Stand-in for AdvancedMediaController of the Baidu cloud player sample widgets (listenwidget), a
 * player host that no registry serves: the control bar under a BDCloudVideoView, with previous,
 * play/pause, next and download buttons (the first, third and fourth go to the listeners given), a
 * seek bar showing the played and the buffered part, and the played / total time, refreshed twice a
 * second while shown.
 */
package listenwidget.bar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import listenwidget.BDCloudVideoView;

public class AdvancedMediaController extends LinearLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView preButton;
    private final TextView playButton;
    private final TextView nextButton;
    private final TextView downloadButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private BDCloudVideoView player;
    private boolean dragging;

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            if (getVisibility() == VISIBLE && player != null) {
                mainHandler.postDelayed(this, 500);
            }
        }
    };

    public AdvancedMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        preButton = button(context, "上一个");
        playButton = button(context, "播放");
        nextButton = button(context, "下一个");
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = button(context, "00:00/00:00");
        downloadButton = button(context, "缓存");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                changeState();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (player != null) {
                    player.seekTo(bar.getProgress());
                }
            }
        });
    }

    private TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(16, 12, 16, 12);
        addView(tv);
        return tv;
    }

    public void setMediaPlayerControl(BDCloudVideoView player) {
        this.player = player;
        changeState();
        show();
    }

    public void setPreListener(OnClickListener listener) {
        preButton.setOnClickListener(listener);
    }

    public void setNextListener(OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }

    public void setDownloadListener(OnClickListener listener) {
        downloadButton.setOnClickListener(listener);
    }

    public Handler getMainThreadHandler() {
        return mainHandler;
    }

    public void show() {
        setVisibility(VISIBLE);
        mainHandler.removeCallbacks(refresher);
        mainHandler.post(refresher);
    }

    public void hide() {
        setVisibility(GONE);
        mainHandler.removeCallbacks(refresher);
    }

    /** Follows the player's state: the play button's word and the progress. */
    public void changeState() {
        playButton.setText(player != null && player.isPlaying() ? "暂停" : "播放");
        refreshProgress();
    }

    /** The buffered part, in milliseconds of the video. */
    public void onTotalCacheUpdate(long milliSeconds) {
        seekBar.setSecondaryProgress((int) milliSeconds);
    }

    /** Empties the bar for the next video. */
    public void clearViewContent() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        timeView.setText("00:00/00:00");
    }

    public void release() {
        mainHandler.removeCallbacks(refresher);
        player = null;
    }

    private void refreshProgress() {
        if (player == null || dragging) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        timeView.setText(format(position) + "/" + format(duration));
    }

    private static String format(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
