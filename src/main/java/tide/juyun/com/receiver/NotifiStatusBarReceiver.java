/*
 * Handles button presses from the media notification and forwards them to one of three players
 * chosen by the integer type extra. Type 0 is the speaker from MyApplication.getmTs(), 1 the
 * listenjuxian AudioPlayer and 2 the fmlisten AudioPlayer. After play or pause it redraws the
 * notification through CustomNotifier. Cancel stops every player and hides the notification and
 * the floating ball.
 */
package tide.juyun.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import listen.juyun.com.fmlisten.service.AudioPlayer;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.bean.event.NotifierCancelEvent;
import tide.juyun.com.bean.event.NotifierPlayEvent;
import tide.juyun.com.listenjuxian.QuitTimer;

public class NotifiStatusBarReceiver extends BroadcastReceiver {

    /**
     * onReceive only requires a non-empty action and never compares it with this value.
     */
    public static final String ACTION_STATUS_BAR = "me.tide.notifi.NOTIFI_STATUS_BAR_ACTIONS";

    public static final String EXTRA_NEXT = "next";
    public static final String EXTRA_CANCEL = "cancel";
    public static final String EXTRA_PAUSE = "pause";
    public static final String EXTRA_PLAY = "play";
    public static final String EXTRA_PRE = "pre";
    public static final String TYPE = "type";
    public static final String EXTRA = "extra";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
        // The command comes from the EXTRA string, not the action. A missing type becomes -1,
        // which matches none of the player branches.
        String action = intent.getStringExtra(EXTRA);
        if (action == null) return;
        int type = intent.getIntExtra(TYPE, -1);
        switch (action) {
            case EXTRA_PLAY:

                if (type ==0){
                    MyApplication.getmTs().resumeSpeaking();
                    EventBus.getDefault().post(new NotifierPlayEvent());
                }
                // For types 1 and 2, play and pause both call playPause, so the player's current
                // state decides which happens.
                if (type ==1){
                    tide.juyun.com.listenjuxian.AudioPlayer.get().playPause();
                }
                if (type ==2){
                    AudioPlayer.get().playPause();
                }
                CustomNotifier.get().showPlay(null, null, type);
                break;
            case EXTRA_PAUSE:
                if (type ==0){
                    MyApplication.getmTs().pauseSpeaking();
                }
                if (type ==1){
                    tide.juyun.com.listenjuxian.AudioPlayer.get().playPause();
                }
                if (type ==2){
                    AudioPlayer.get().playPause();
                }
                CustomNotifier.get().showPause(null, null, type);
                break;
            case EXTRA_NEXT:
                // Skipping tracks is handled only for type 2.
                if (type ==2){
                    AudioPlayer.get().next();
                }
                break;
            case EXTRA_PRE:
                if (type ==2){
                    AudioPlayer.get().prev();
                }
                break;
            case EXTRA_CANCEL:

                // Cancel stops all three players and the QuitTimer whatever the type; only type 0
                // also posts NotifierCancelEvent. showPause runs before cancelAll, and
                // isNotifiFirstPlay is reset to true.
                if (type == 0) {
                    EventBus.getDefault().post(new NotifierCancelEvent());
                }

                AudioPlayer.get().stopPlayer();
                tide.juyun.com.listenjuxian.AudioPlayer.get().stopPlayer();
                QuitTimer.get().stop();
                MyApplication.getmTs().stopSpeaking();
                CustomNotifier.get().showPause(null, null, type);
                CustomNotifier.get().cancelAll();
                MyApplication.isNotifiFirstPlay = true;
                MyApplication.floatBallView.setVisibility(View.GONE);
                break;
        }

    }
}
