/*
 * Drives one ongoing media notification and the app's floating ball for three playback sources,
 * told apart by MyApplication.playMode (0 speaks through getmTs(), 1 uses AudioPlayer with
 * QuitTimer, 2 uses the fmlisten AudioPlayer). A single shared instance keeps the service,
 * manager, last title and photo between calls, so init must run before any other method. showPlay
 * and showPause rebuild the whole RemoteViews each time through buildNotification, whose buttons
 * broadcast "play", "pause", "pre", "next" or "cancel" with the type to NotifiStatusBarReceiver.
 * startCheck and backCheck only toggle the floating ball by comparing a title with the one last
 * shown.
 */
package tide.juyun.com.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.socialize.utils.ContextUtil;

import tide.juyun.com.listenjuxian.AudioPlayer;
import tide.juyun.com.listenjuxian.QuitTimer;
import tide.juyun.com.receiver.NotifiStatusBarReceiver;
import tide.juyun.com.service.NotifiPlayService;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.Utils;
import calberia.app.zsqd.R;

public class CustomNotifier {
    private NotificationManager notificationManager;
    /**
     * Every post and startForeground uses this one id, so each new build replaces the previous
     * notification instead of adding another.
     */
    private int NOTIFICATION_ID = 0x112;
    private RemoteViews remoteViews;
    private NotifiPlayService notifiPlayService;
    /**
     * Last non-null title and photo URL; calls that pass a null title rebuild the notification
     * from these.
     */
    private String title_,photo_;
    private NotificationChannel notificationChannel;

    private CustomNotifier() {
    }

    public static CustomNotifier get() {
        return  SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static CustomNotifier instance = new CustomNotifier();
    }

    /**
     * Must run before cancelAll or any show call: cancelAll uses notificationManager without a
     * null check, and the channel created here is the one buildNotification names on Android 8.0
     * and later.
     */
    public void init(NotifiPlayService notifiPlayService) {
        this.notifiPlayService = notifiPlayService;
        notificationManager = (NotificationManager) notifiPlayService.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(ContextUtil.getPackageName(), "栏目播放器", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.canBypassDnd();
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setBypassDnd(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

    }

    /**
     * Stops whichever player playMode names, removes every notification of this app, hides the
     * ball and leaves playMode at -1, so no source counts as active afterwards.
     */
    public void cancelAll() {
        if (MyApplication.playMode == 0) {
            MyApplication.getmTs().pauseSpeaking();
        }
        if (MyApplication.playMode == 1) {
            AudioPlayer.get().stopPlayer();
            QuitTimer.get().stop();
        }
        if (MyApplication.playMode == 2) {
            listen.juyun.com.fmlisten.service.AudioPlayer.get().stopPlayer();
        }
        notificationManager.cancelAll();
        remoteViews = null;
        MyApplication.isTsFirstPlay = true;
        MyApplication.isFloatShow = false;
        MyApplication.floatBallView.setVisibility(View.GONE);
        MyApplication.playMode = -1;

    }


    /**
     * Builds a fresh RemoteViews on every call and stores it in the field, so the asynchronous
     * image load below re-posts only when its view set is still the latest build.
     */
    private Notification buildNotification(final Context context, String title, String url, int type, boolean isPlaying) {
        remoteViews = new RemoteViews(ContextUtil.getPackageName(), R.layout.custom_notification);
        final RemoteViews views = remoteViews;
        final Notification[] built = new Notification[1];
        remoteViews.setTextViewText(R.id.tv_title, title);
        // The play button shows the state and sends the opposite action: while playing it sends
        // "pause", while paused it sends "play".
        if (isPlaying) {
            remoteViews.setImageViewResource(R.id.iv_play, R.drawable.ic_player_ntf);
            Intent intent = new Intent();
            intent.setAction("me.tide.notifi.NOTIFI_STATUS_BAR_ACTIONS");
            intent.putExtra("extra", "pause");
            intent.putExtra("type", type);
            if (Build.VERSION.SDK_INT >= 26) {//Android 8.0
                intent.setComponent(new ComponentName(notifiPlayService, NotifiStatusBarReceiver.class));
            }
            // The five broadcasts share one action and component and differ only in extras, which
            // PendingIntent matching ignores; distinct request codes 0 to 4 keep
            // FLAG_UPDATE_CURRENT from merging them into one intent.
            PendingIntent pen = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play, pen);
        } else {
            remoteViews.setImageViewResource(R.id.iv_play, R.drawable.ic_stop_ntf);
            Intent intent = new Intent();
            intent.setAction("me.tide.notifi.NOTIFI_STATUS_BAR_ACTIONS");
            intent.putExtra("extra", "play");
            intent.putExtra("type", type);
            if (Build.VERSION.SDK_INT >= 26) {//Android 8.0
                intent.setComponent(new ComponentName(notifiPlayService, NotifiStatusBarReceiver.class));
            }
            PendingIntent pen = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play, pen);
        }

        Intent intent1 = new Intent();
        intent1.setAction("me.tide.notifi.NOTIFI_STATUS_BAR_ACTIONS");
        if (Build.VERSION.SDK_INT >= 26) {//Android 8.0
            intent1.setComponent(new ComponentName(notifiPlayService, NotifiStatusBarReceiver.class));
        }
        intent1.putExtra("extra", "cancel");
        intent1.putExtra("type", type);
        PendingIntent pen1 = PendingIntent.getBroadcast(context, 2, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_cancle, pen1);

        Intent intent2 = new Intent();
        intent2.setAction("me.tide.notifi.NOTIFI_STATUS_BAR_ACTIONS");
        if (Build.VERSION.SDK_INT >= 26) {//Android 8.0
            intent2.setComponent(new ComponentName(notifiPlayService, NotifiStatusBarReceiver.class));
        }
        intent2.putExtra("extra", "pre");
        intent2.putExtra("type", type);
        PendingIntent pen2 = PendingIntent.getBroadcast(context, 3, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_pre, pen2);

        Intent intent3 = new Intent();
        intent3.setAction("me.tide.notifi.NOTIFI_STATUS_BAR_ACTIONS");
        if (Build.VERSION.SDK_INT >= 26) {//Android 8.0
            intent3.setComponent(new ComponentName(notifiPlayService, NotifiStatusBarReceiver.class));
        }
        intent3.putExtra("extra", "next");
        intent3.putExtra("type", type);
        PendingIntent pen3 = PendingIntent.getBroadcast(context, 4, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_next, pen3);


        // Glide delivers the bitmap later, often after build() below has returned, so the cover
        // may be missing from the first post; once it arrives the notification is posted again
        // if this build is still the latest. A failed load shows ic_launcher through the error image.
        Glide.with(context)
                .load(Utils.checkUrl(url))

                .asBitmap()
                .placeholder(R.mipmap.ic_launcher)

                .dontAnimate()

                .error(R.mipmap.ic_launcher)

                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        if (resource == null) {
                            return;
                        }
                        // Rounds the cover corners with radius 10 before placing it in riv_float.
                        views.setImageViewBitmap(R.id.riv_float, ImageUtils.getRoundedCornerBitmap(resource, 10.0F));
                        if (built[0] != null && views == remoteViews) {
                            notificationManager.notify(NOTIFICATION_ID, built[0]);
                        }
                    }
                });


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(ContextUtil.getContext(), 0, new Intent(), 0);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(ContextUtil.getContext().getResources(),
                        R.mipmap.ic_launcher)).setContentIntent(pendingIntent)
                .setAutoCancel(false).setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(ContextUtil.getPackageName());
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setCustomContentView(remoteViews);
        } else {
            // Before Android 8.0 there are no channels, and the custom layout is attached with
            // setContent instead.
            notificationBuilder.setContent(remoteViews);
        }
        built[0] = notificationBuilder.build();
        return built[0];
    }


    /**
     * Marks playback active, stops a different source that was playing, records playMode = type
     * and posts the playing notification as the service's foreground notification.
     */
    public void showPlay(String title, String photo, final int type) {
        MyApplication.isNotifiPlaying = true;
        // The stop block runs for a new or null title or for a source change, but each branch also
        // needs playMode != type, so a new title on the same source stops nothing.
        if (title == null || !title.equals(title_) || MyApplication.playMode != type) {//如果开启新的
            if (MyApplication.playMode != type && MyApplication.playMode == 0) {
                MyApplication.getmTs().stopSpeaking();
                CustomNotifier.get().showPause(null, null, 0);
                CustomNotifier.get().cancelAll();
                // cancelAll left playMode at -1; restoring the old mode here makes the later
                // checks fail, so at most one branch runs. Example: mode 1, type 2 stops
                // AudioPlayer and QuitTimer, posts a paused view, cancels, sets 1 back; the mode-2
                // check then fails.
                MyApplication.playMode = 0;
            }
            if (MyApplication.playMode != type && MyApplication.playMode == 1) {
                AudioPlayer.get().stopPlayer();
                QuitTimer.get().stop();
                CustomNotifier.get().showPause(null, null, 1);
                CustomNotifier.get().cancelAll();
                MyApplication.playMode = 1;
            }
            if (MyApplication.playMode != type && MyApplication.playMode == 2) {
                listen.juyun.com.fmlisten.service.AudioPlayer.get().stopPlayer();
                CustomNotifier.get().showPause(null, null, 2);
                CustomNotifier.get().cancelAll();
                MyApplication.playMode = 2;
            }
        }

        // playMode still holds the previous source here. Example: previous mode 2 and type 0 still
        // shows the ball; previous 0 and type 0 leaves it as it was.
        if (MyApplication.playMode == 2 || type != 0)//如果是电台或者听一听开启播放，显示浮标
            MyApplication.floatBallView.setVisibility(View.VISIBLE);
        MyApplication.playMode = type;
        if (title != null) {
            title_ = title;
            photo_ = photo;
        }
        if (notifiPlayService != null) {
            notifiPlayService.startForeground(NOTIFICATION_ID, buildNotification(notifiPlayService, title_, photo_, type, true));
            final RemoteViews posted = remoteViews;
            // Posts the same content again 100 ms later on the main thread, after startForeground,
            // so a cover that Glide delivered in between is shown.
            new Handler(notifiPlayService.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (posted == remoteViews) {
                        notificationManager.notify(NOTIFICATION_ID, buildNotification(notifiPlayService, title_, photo_, type, true));
                    }
                }
            }, 100);
        }
        // Set again because the showPause calls above reset the flag to false.
        MyApplication.isNotifiPlaying = true;
    }

    public void showPause(String title, String photo, int type) {
        MyApplication.isNotifiPlaying = false;
        if (title != null) {
            title_ = title;
            photo_ = photo;
        }
        if (notifiPlayService != null) {
            // Passing false leaves the notification in place while the service stops being
            // foreground, and the paused view then replaces it under the same id.
            notifiPlayService.stopForeground(false);
            notificationManager.notify(NOTIFICATION_ID, buildNotification(notifiPlayService, title_, photo_, type, false));

        }
        MyApplication.isNotifiPlaying = false;
    }

    /**
     * Returns true only when the given title equals the one last shown, playMode is not 2 and
     * something has already been played; it also hides or shows the ball on the way.
     */
    public boolean startCheck(String title) {
        if (MyApplication.playMode == 2) {//电台一直显示
            return  false;
        }

        if ( MyApplication.isNotifiFirstPlay) {//从未播放
            MyApplication.floatBallView.setVisibility(View.GONE);
            return false;
        }

        // A null title on either side counts as a different item. For mode 1 the ball is hidden;
        // for other modes it is shown, and false is still returned.
        if (title==null || title_==null || !title.equals(title_)) { //不同播放

            if (MyApplication.playMode==1){
                MyApplication.floatBallView.setVisibility(View.GONE);
                return false;
            }
            MyApplication.floatBallView.setVisibility(View.VISIBLE);
        } else{
            MyApplication.floatBallView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Shows the ball again when returning from the item that is still in the notification, and
     * hides it if nothing has ever been played.
     */
    public void backCheck(String title) {

        if ( MyApplication.isNotifiFirstPlay) {//从未播放
            MyApplication.floatBallView.setVisibility(View.GONE);
        } else if(title!=null && title_!=null && title.equals(title_)){
            MyApplication.floatBallView.setVisibility(View.VISIBLE);
        }
    }
}
