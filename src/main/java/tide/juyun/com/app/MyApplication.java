/*
 * The app's Application. onCreate sets up what the code relies on from the start: the image
 * loader, xUtils, the Calligraphy font (the bundled one unless the user chose the system font),
 * the screen width and a main-thread handler. It also holds the state the audio news player shares
 * between screens (playMode: -1 nothing, 0 spoken text, 1 the news AudioPlayer, 2 the listening
 * part's player; the floating ball and its cover; the notification flags) and the app config
 * values read everywhere (GET_IS_LEFT, the sensitive-word switch). Tapping the floating ball
 * reopens the news that plays. It starts NotifiPlayService, which hosts the playback notification.
 */
package tide.juyun.com.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import calberia.app.zsqd.R;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.utils.SharePreUtil;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {

    private static MyApplication instance;
    private static Context context;
    private static Handler handler;
    private static Speaker mTs;

    /**
     * Which player the notification and the floating ball drive: -1 none, 0 spoken text, 1 the
     * news AudioPlayer, 2 the listening part's AudioPlayer.
     */
    public static int playMode = -1;
    /**
     * The player type the main screens pause when they switch tabs (0 = spoken text).
     */
    public static int jumpTsType = 0;
    public static View floatBallView;
    public static ImageView riv_float;
    public static boolean isFloatShow = false;
    public static boolean isNotifiPlaying = false;
    public static boolean isNotifiFirstPlay = true;
    public static boolean isTsFirstPlay = true;
    public static boolean isFontDefaut = true;
    /**
     * The app config's listType: "1" puts the home tab in custom-channel mode.
     */
    public static String GET_IS_LEFT = "0";
    /**
     * Set once the overlay-permission dialog has been shown.
     */
    public static boolean POP_PERMISSION = false;
    /**
     * The news and list address that the floating ball reopens.
     */
    public static NewsBean floatNewsBean;
    public static String totalUrl;

    /**
     * Screen width in pixels.
     */
    public int width;

    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Speaker getmTs() {
        if (mTs == null) {
            mTs = new Speaker(context);
        }
        return mTs;
    }

    /**
     * Whether the app config asks for comments and searches to be checked for sensitive words.
     */
    public static boolean isHaveSensitiveWord() {
        return "1".equals(SharePreUtil.getString(context, "sensitive_word", "0"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Log.v("MyApplication", "push message arrived: " + msg.what);
            }
        };
        width = getResources().getDisplayMetrics().widthPixels;

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);

        isFontDefaut = SharePreUtil.getBoolean(this, "is_font_defaut", true);
        if (!isFontDefaut) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("font/jiansong.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
        GET_IS_LEFT = SharePreUtil.getString(this, "list_type", "0");

        initFloatBall();
        // The playback notification lives in this service. Named rather than referenced, like the
        // ball's screen below, so that the many classes asking the Application for its context
        // do not depend on the whole player.
        try {
            Intent notifiService = new Intent();
            notifiService.setClassName(this, "tide.juyun.com.service.NotifiPlayService");
            startService(notifiService);
        } catch (IllegalStateException e) {
            Log.w("MyApplication", "notification service not started: " + e);
        }
    }

    /**
     * The ball starts hidden; FloatUtil puts it on screen. A tap reopens the news that plays.
     */
    private void initFloatBall() {
        floatBallView = LayoutInflater.from(this).inflate(R.layout.myapplication_float_ball, null);
        riv_float = floatBallView.findViewById(R.id.riv_float);
        floatBallView.setVisibility(View.GONE);
        floatBallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatNewsBean == null) {
                    return;
                }
                // Named rather than referenced, as the notification service above.
                Intent intent = new Intent();
                intent.setClassName(context, "tide.juyun.com.ui.activitys.JMDCanSwitchActivity");
                intent.putExtra("newsBean", floatNewsBean);
                intent.putExtra("totalurl", totalUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    public void registerActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Stand-in for the crash reporter, a hosted service: an uncaught exception is logged before
     * it reaches the previous handler.
     */
    public void startBugly() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("MyApplication", "crash in " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    /**
     * Speaks a news text through the system's text-to-speech; pausing stops the voice and keeps
     * the text, so resuming reads it again.
     */
    public static class Speaker {
        private final TextToSpeech tts;
        private String text;
        private boolean paused;

        Speaker(Context context) {
            tts = new TextToSpeech(context, null);
        }

        public void pauseSpeaking() {
            paused = text != null;
            tts.stop();
        }

        public void resumeSpeaking() {
            if (paused && text != null) {
                paused = false;
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "news");
            }
        }

        public void stopSpeaking() {
            paused = false;
            text = null;
            tts.stop();
        }
    }
}
