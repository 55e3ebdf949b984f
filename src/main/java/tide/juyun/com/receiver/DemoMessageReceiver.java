/*
 * Receives MiPush callbacks for the app and keeps the topic, alias, account, registration id and
 * accept-time window they report in instance fields. A notification click parses its "extra" JSON
 * into a NewsBean and opens a screen chosen from push_type, type, jumptype, doc_type and
 * mediatype. It falls back to MainActivitySecond when the extra is absent, the bean is null or
 * anything throws. Arrived notifications and command results each send an empty Message to the
 * handler from MyApplication.getHandler().
 */
package tide.juyun.com.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import listen.juyun.com.R;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.NewLiveJMDActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PDFViewActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StringUtil;

public class DemoMessageReceiver extends PushMessageReceiver {
    /**
     * Registration id, stored only when a register command reports result code 0.
     */
    private String mRegId;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mAccount;
    /**
     * Topic from the latest message, or from a successful subscribe or unsubscribe result.
     */
    private String mTopic;
    private String urlFromJson;
    private static final String TAG = "DemoMessageReceiver";
    /**
     * Extras of the last Intent passed to peekService.
     */
    private Bundle bundle;

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        bundle = service.getExtras();
        return super.peekService(myContext, service);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        // A topic takes precedence; the alias is recorded only when the message carries no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Message msg = Message.obtain();
    }


    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // The "extra" entry is expected to hold NewsBean JSON. When it is null, only
        // MainActivitySecond is opened, in a new task.
        String urlFromJson = (String) message.getExtra().get("extra");
        LogUtil.e(TAG, "onNotificationMessageClicked====" + urlFromJson);
        if (urlFromJson == null) {
            Intent pushIntent = new Intent(context, MainActivitySecond.class);
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pushIntent);
            return;
        }
        try {
            NewsBean newsBean = (NewsBean) StringUtil.fromJson(urlFromJson, NewsBean.class);
            if (newsBean != null) {
                // push_type "1" selects PublicUseFirstActivity, with the page_login extra taken
                // from type: "1" gives 50, "2" gives 70, "3" gives 80 and "4" gives 60. Any other
                // type opens nothing.
                if (newsBean.getPush_type() != null && newsBean.getPush_type().equals("1")) {
                    if (newsBean.getType() != null) {
                        switch (newsBean.getType()) {
                            case "1":
                                Intent pushIntent = new Intent(context, PublicUseFirstActivity.class);
                                pushIntent.putExtra("page_login", 50);
                                pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(pushIntent);
                                break;
                            case "2":
                                Intent pushIntent2 = new Intent(context, PublicUseFirstActivity.class);
                                pushIntent2.putExtra("page_login", 70);
                                pushIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(pushIntent2);
                                break;
                            case "3":
                                Intent pushIntent3 = new Intent(context, PublicUseFirstActivity.class);
                                pushIntent3.putExtra("page_login", 80);
                                pushIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(pushIntent3);
                                break;
                            case "4":
                                Intent pushIntent4 = new Intent(context, PublicUseFirstActivity.class);
                                pushIntent4.putExtra("page_login", 60);
                                pushIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(pushIntent4);
                                break;
                        }
                    }
                } else {
                    String doc_type = newsBean.getDoc_type();
                    // A missing or empty jumptype becomes "", so the equals check below never hits
                    // null.
                    String jumptype = TextUtils.isEmpty(newsBean.getJumptype()) ? "" : newsBean.getJumptype();
                    int mediatype = newsBean.getMediatype();
                    System.out.println("---------" + doc_type + "-------" + newsBean.getTitle());
                    // jumptype "1" hands the whole bean to EventBus subscribers instead of
                    // starting any activity here.
                    if (jumptype.equals("1")) {
                        EventBus.getDefault().post(newsBean);
                    } else {
                        // For every other jumptype MainActivitySecond is started first, so the
                        // screen chosen below opens on top of it. A null or unmatched doc_type
                        // falls through to the final else.
                        Intent pushIntent = new Intent(context, MainActivitySecond.class);
                        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(pushIntent);
                        // doc_type "4" passes the context and bean to
                        // StartSDKUtils.startJxLiveManager.
                        if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {

                            StartSDKUtils.startJxLiveManager(context, newsBean);

                        } else if (!CommonUtils.isNull(doc_type) && "5".equals(doc_type)) {
                            Intent intent = new Intent(context, PDFViewActivity.class);
                            intent.putExtra("newsBean", newsBean);
                            intent.putExtra("url", (newsBean.getPdf()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                            // doc_type "3" builds a CategoryMore from the bean, so the list screen
                            // gets the channel id, list url, title, exlink flag and link type (the
                            // bean's type) without the bean itself.
                            CategoryMore cate = new CategoryMore();
                            cate.setChannelID(newsBean.getContentID());
                            cate.setListUrl(newsBean.getContentUrl());
                            cate.setTitle(newsBean.getTitle());
                            cate.setExlink(newsBean.isExlink());
                            cate.setLinkType(newsBean.getType());
                            Intent map_intent = new Intent(context, RecyclerViewMoreHeadAct.class);
                            map_intent.putExtra("category_more", cate);
                            map_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(map_intent);
                        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                            // doc_type "2" opens the photo detail screen with the bean, type
                            // "news" and its content id as channelid.
                            Intent intent = new Intent(context, PhotoDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("newsBean", newsBean);
                            intent.putExtra("type", "news");
                            intent.putExtra("channelid", newsBean.getContentID());
                            context.startActivity(intent);
                        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                            // For doc_type "1", mediatype picks the screen: 0 opens
                            // VideoInfoIJKPlayerActivity; 1 or 2 opens NewLiveJMDActivity without
                            // a channelid. Any other value opens nothing beyond
                            // MainActivitySecond.
                            if (mediatype == 0) {
                                Intent intent = new Intent(context, VideoInfoIJKPlayerActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", newsBean.getContentID());
                                context.startActivity(intent);
                            } else if (mediatype == 1 || mediatype == 2) {

                                Intent intent = new Intent(context, NewLiveJMDActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                context.startActivity(intent);
                            }


                        } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {
                            String uselink = newsBean.getContentUrl();
                            String yuan = uselink;
                            if (!yuan.startsWith("http://") && !yuan.startsWith("https://")) {
                                yuan = NetApi.getHomeURL() + uselink;
                            }
                            Intent intent = new Intent(context, NewsIndicatorActivity.class);
                            intent.putExtra("listUrl", yuan);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            // Remaining content goes to the X5 web page, with exlink forced to
                            // true, when its contentUrl contains "juxian" or allowcomment is "1".
                            // Otherwise it goes to ScrollviewRecyclerActivity.
                            if ((newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("juxian")) || (!TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("1"))) {
                                Intent intent = new Intent(context, NewsDetailX5WebActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                newsBean.setExlink(true);
                                intent.putExtra("newsBean", newsBean);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, ScrollviewRecyclerActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", newsBean.getContentID());
                                context.startActivity(intent);
                            }
                        }
                    }

                }
            } else {
                // A null bean falls back to the main screen, as a missing extra does.
                Intent pushIntent = new Intent(context, MainActivitySecond.class);
                pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pushIntent);
            }
        } catch (Exception e) {
            // Any exception while parsing or routing, including one thrown by startActivity, also
            // falls back to the main screen.
            Intent pushIntent = new Intent(context, MainActivitySecond.class);
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pushIntent);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageClicked is called4444444444444444444444444444444. " +
                message.toString() + "444444444444444444444444444444444444444444");
        // Same topic-over-alias rule as for pass-through messages.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        Message msg = Message.obtain();
        // Message.obtain gives a cleared Message (what 0, no obj), so the handler can only react
        // to its arrival.
        MyApplication.getHandler().sendMessage(msg);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onCommandResult is called. " + message.toString());
        Log.v(TAG, "onNotificationMessageClicked is called455555555555555554. " + message.toString() + "5555555555555555555555555555555555555");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first two command arguments, or null when the list is null or too short. accept-time
        // uses both; the other commands use only the first.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Each known command updates its field only on result code 0; a failure leaves the old
            // value in place.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                context.getString(R.string.set_alias_success, mAlias);
            } else {
                context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // On success the unset command's argument is stored in mAlias, the same as for
                // set-alias.
                mAlias = cmdArg1;
                context.getString(R.string.unset_alias_success, mAlias);
            } else {
                context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                context.getString(R.string.set_account_success, mAccount);
            } else {

                context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                context.getString(R.string.unset_account_success, mAccount);
            } else {
                context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time stores the first argument as the window start and the second as its
                // end.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);

            } else {
                context.getString(R.string.set_accept_time_fail, message.getReason());

            }
        } else {
            message.getReason();
        }
        // Sent for every command, successful or not, after the fields are updated.
        Message msg = Message.obtain();

        MyApplication.getHandler().sendMessage(msg);

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        Log.v(TAG, "onNotificationMessageClicked is called666666666666666666666. " + message.toString() + "666666666666666666666666666666666666");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only the register command is handled here, recording mRegId on result code 0.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else {
            message.getReason();
        }

        Message msg = Message.obtain();
    }

    private static String getSimpleDate() {
        // hh is the 12-hour field and the pattern has no AM/PM marker, so morning and afternoon
        // times look the same.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

}
