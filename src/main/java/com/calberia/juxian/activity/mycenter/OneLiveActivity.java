/*
 * Shows one live broadcast passed in through the launching Intent, lets its owner pick a push
 * clarity, share or copy its link, start streaming, or end it, and switches to a replay-only view
 * once the live is over. onCreate reads the MyLive, then finds the views, wires listeners and
 * fills the header, in that order, because each later step uses the views found earlier. The
 * chosen clarity lives only in the radio buttons until enterLive copies it into resolutionIndex
 * and bitrate for MyLivingActivity. Ending a live goes through a dialog callback, which changes
 * the layout and then posts a close request to the server.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.live.MyLivingActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.activity.other.CommonWebActivity;
import com.calberia.juxian.bean.MyLive;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements the click, checked-change and dialog callbacks itself, so every listener in
 * bindListeners and the finish dialog report back to this same instance.
 */
public class OneLiveActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DialogDismissListener {
    private static final String TAG = "OneLiveActivity";
    /**
     * Request code handed to the finish dialog; onDialogEvents acts only on events carrying this
     * value.
     */
    private final static int DIALOG_FINISH_LIVE = 1;
    /**
     * Set only by readClarity from the checked radio button (0 to 3) and passed to the streaming
     * screen as "video_resolution".
     */
    private int resolutionIndex;
    /**
     * Push bitrate paired with resolutionIndex (500, 800, 1000 or 1200), also set only by
     * readClarity.
     */
    private int bitrate;
    private TextView backIv, titleTv, cancelTv, seeNumberTv, incomeTv;
    private RadioButton clarity360Rb, clarity480Rb, clarity540Rb, clarity720Rb;
    private TextView clarityInstructionsTv, shareFriendCopyIv;
    private ImageView shareFriendIv, shareFriendCircleIv;
    private RelativeLayout shareFriendRl, shareFriendCircleRl, shareFriendCopyRl;
    private TextView finishTv, enterTv, seeLiveAgainTv;
    private LinearLayout clarityLayout, bottomLayout;
    /**
     * Shared by the share and close flows; each flow overwrites it with a fresh dialog, and
     * dismissProgressDialog closes whichever was created last.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Checks for null and for a dialog still showing, so the loader and network callbacks can call
     * this more than once, or before any dialog exists, without error.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Explicit reference to the activity for use inside the anonymous loader and HTTP callbacks,
     * where a bare this would mean the listener.
     */
    private OneLiveActivity activity = this;
    /**
     * Stays null when the Intent is missing; fillLiveInfo then leaves the defaults from the layout
     * in place.
     */
    private MyLive live = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_one_live);
        Intent extra = getIntent();
        if (extra != null) {
            // Reads the parcel stored under "createLive"; the activity expects whoever starts it
            // to supply that key.
            live = extra.getExtras().getParcelable("createLive");
        }
        initViews();
        bindListeners();
        fillLiveInfo();
    }

    private void initViews() {
        backIv = findViewById(R.id.top_back_iv);
        backIv.setTypeface(IconfontUtils.getTypeface(activity));
        titleTv = findViewById(R.id.top_title);
        cancelTv = findViewById(R.id.top_cancel);
        seeNumberTv = findViewById(R.id.one_live_see_number_tv);
        incomeTv = findViewById(R.id.one_live_income_tv);
        clarity360Rb = findViewById(R.id.live_clarity_rb360);
        clarity480Rb = findViewById(R.id.live_clarity_rb480);
        clarity540Rb = findViewById(R.id.live_clarity_rb540);
        clarity720Rb = findViewById(R.id.live_clarity_rb720);
        clarityInstructionsTv = findViewById(R.id.live_clarity_instructions);
        shareFriendIv = findViewById(R.id.share_friend_iv);
        shareFriendRl = findViewById(R.id.share_friend_rl);
        shareFriendCircleIv = findViewById(R.id.share_friend_circle_iv);
        shareFriendCircleRl = findViewById(R.id.share_friend_circle_rl);
        shareFriendCopyIv = findViewById(R.id.share_friend_copy_iv);
        shareFriendCopyIv.setTypeface(IconfontUtils.getTypeface(activity));
        shareFriendCopyRl = findViewById(R.id.share_friend_copy_rl);
        finishTv = findViewById(R.id.one_live_finish_tv);
        enterTv = findViewById(R.id.one_live_enter_tv);
        clarityLayout = findViewById(R.id.live_clarity_layout);
        seeLiveAgainTv = findViewById(R.id.see_live_again_tv);
        bottomLayout = findViewById(R.id.bottom_layout);
    }

    private void bindListeners() {
        backIv.setOnClickListener(this);
        shareFriendRl.setOnClickListener(this);
        shareFriendCircleRl.setOnClickListener(this);
        shareFriendCopyRl.setOnClickListener(this);
        finishTv.setOnClickListener(this);
        enterTv.setOnClickListener(this);
        seeLiveAgainTv.setOnClickListener(this);
        clarity360Rb.setOnCheckedChangeListener(this);
        clarity480Rb.setOnCheckedChangeListener(this);
        clarity540Rb.setOnCheckedChangeListener(this);
        clarity720Rb.setOnCheckedChangeListener(this);
    }

    private void fillLiveInfo() {
        if (live != null) {
            // Prefixing with an empty string turns a null title into the text "null" instead of
            // passing null to setText.
            titleTv.setText("" + live.getTitle());
            seeNumberTv.setText("" + live.getViews());
            double income = live.getIncome();
            // A zero income is written as the literal "0.0"; any other value uses Java's default
            // double formatting, for example 12.5 becomes "12.5".
            if (income == 0) {
                incomeTv.setText("0.0");
            } else {
                incomeTv.setText("" + income);
            }
            // State 1 produces the same layout that onLiveFinished sets after a successful finish:
            // clarity choices and the bottom actions hidden, only the replay link shown.
            if (live.getState() == 1) {
                clarityLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                seeLiveAgainTv.setVisibility(View.VISIBLE);

            } else {
                clarityLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                seeLiveAgainTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id, since one listener serves all seven clickable views.
        int id = view.getId();
        if (id == R.id.top_back_iv) {
            finish();
        } else if (id == R.id.share_friend_rl) {
            shareToFriend();
        } else if (id == R.id.share_friend_circle_rl) {
            shareToFriendCircle();
        } else if (id == R.id.share_friend_copy_rl) {
            copyShareLink();
        } else if (id == R.id.one_live_finish_tv) {
            // Does not end the live directly; the dialog reports the user's choice back through
            // onDialogEvents.
            DialogUtils.showFinishLiveDialog(activity, this, DIALOG_FINISH_LIVE);
        } else if (id == R.id.see_live_again_tv) {
            // The replay link opens the share URL in the in-app web page; with no live loaded a
            // toast is shown instead.
            if (live == null) {
                ToastUtils.displayCenterToast(activity, "回播地址有误");
            } else {
                CommonWebActivity.start(activity, "内容详情", live.getShare_url());
            }
        } else if (id == R.id.one_live_enter_tv) {
            enterLive();
        }
        // Runs after every branch, so each click is reported to the analytics helper whichever
        // action it triggered.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads the clarity first so the extras carry the current selection, then starts
     * MyLivingActivity only if the stream URL and title are non-empty and the source id is
     * non-zero.
     */
    private void enterLive() {
        readClarity();
        String stream_url = live.getStream_url();
        int sourceid = live.getSourceid();
        String title = live.getTitle();
        String share_photo = live.getShare_photo();
        String share_url = live.getShare_url();
        String introduce = live.getIntroduce();
        // Only these three values are checked; the share photo, share URL and introduction are
        // passed on even when empty.
        if (CommonUtils.isNull(stream_url) || sourceid == 0 || CommonUtils.isNull(title)) {
            ToastUtils.displayCenterToast(activity, "直播参数有误");
        } else {
            Intent myLive = new Intent(activity, MyLivingActivity.class);
            myLive.putExtra("address", stream_url);
            myLive.putExtra("live_id", sourceid);
            myLive.putExtra("live_title", title);
            // Screen state is always sent as 0 from this screen.
            myLive.putExtra("screen_state", 0);
            myLive.putExtra("video_resolution", resolutionIndex);
            myLive.putExtra("video_bitrate", bitrate);
            myLive.putExtra("share_url", share_url);
            myLive.putExtra("share_summary", introduce);
            myLive.putExtra("share_photo", share_photo);
            startActivity(myLive);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
        if (id == R.id.live_clarity_rb360) {
            // Each branch acts only when its button becomes checked, so the unchecked event fired
            // for the previously selected button does not overwrite the text.
            if (b) {
                clarityInstructionsTv.setText("码率500K，较差画质，适用于推流网络状况较差的直播需求");
            }
        } else if (id == R.id.live_clarity_rb480) {
            if (b) {
                clarityInstructionsTv.setText("码率800K，普通画质，适用于互动性较高的直播需求");
            }
        } else if (id == R.id.live_clarity_rb540) {
            if (b) {
                clarityInstructionsTv.setText("码率1000K，良好画质，对用户的网络有一定要求");
            }
        } else if (id == R.id.live_clarity_rb720) {
            if (b) {
                clarityInstructionsTv.setText("码率1200K，清晰画质，对用户的网络要求较高");
            }
        }
        // Clarity changes are reported to analytics as view clicks.
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    /**
     * Tests the buttons from lowest to highest clarity and takes the first checked one; for
     * example with the 540 button checked this yields index 2 and bitrate 1000. If none of the
     * first three is checked the else branch applies, giving index 3 and 1200.
     */
    private void readClarity() {
        if (clarity360Rb.isChecked()) {
            resolutionIndex = 0;
            bitrate = 500;
            // Rewrites the description as well, so the text always matches the values actually
            // sent, even if it had not been updated by onCheckedChanged.
            clarityInstructionsTv.setText("码率500K，较差画质，适用于推流网络状况较差的直播需求");
        } else if (clarity480Rb.isChecked()) {
            resolutionIndex = 1;
            bitrate = 800;
            clarityInstructionsTv.setText("码率800K，普通画质，适用于互动性较高的直播需求");
        } else if (clarity540Rb.isChecked()) {
            resolutionIndex = 2;
            bitrate = 1000;
            clarityInstructionsTv.setText("码率1000K，良好画质，对用户的网络有一定要求");
        } else {
            resolutionIndex = 3;
            bitrate = 1200;
            clarityInstructionsTv.setText("码率1200K，清晰画质，对用户的网络要求较高");
        }
    }

    /**
     * Shows a progress dialog, loads the share photo, and shares once the load ends; every outcome
     * dismisses the dialog and shares, with the bitmap only on success and null on failure or
     * cancel, so a failed image never blocks sharing.
     */
    private void shareToFriend() {
        // The new dialog replaces the progressDialog reference, which the loader callbacks below
        // later dismiss.
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
                "正在跳转...", true);
        // The image is loaded without a target view; the result arrives only through this
        // listener.
        ImageLoader.getInstance().loadImage(live.getShare_photo(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, activity, null,
                        live.getShare_url(), live.getTitle(), live.getIntroduce());
                LogUtils.i("OneLiveActivity微信分享", "地址--->" + live.getShare_url() + ",标题--->" + live.getTitle()
                        + ",内容--->" + live.getIntroduce());
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, activity, bitmap,
                        live.getShare_url(), live.getTitle(), live.getIntroduce());
                LogUtils.i("OneLiveActivity微信分享", "地址--->" + live.getShare_url() + ",标题--->" + live.getTitle()
                        + ",内容--->" + live.getIntroduce());
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, activity, null,
                        live.getShare_url(), live.getTitle(), live.getIntroduce());
                LogUtils.i("OneLiveActivity微信分享", "地址--->" + live.getShare_url() + ",标题--->" + live.getTitle()
                        + ",内容--->" + live.getIntroduce());
            }
        });
    }

    /**
     * Same flow as shareToFriend; the only difference is that 1 instead of 0 is passed as the
     * first argument to ShareUtils.shareWebPage.
     */
    private void shareToFriendCircle() {
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
                "正在跳转...", true);
        ImageLoader.getInstance().loadImage(live.getShare_photo(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, activity, null,
                        live.getShare_url(), live.getTitle(), live.getIntroduce());
                LogUtils.i("OneLiveActivity微信分享", "地址--->" + live.getShare_url() + ",标题--->" + live.getTitle()
                        + ",内容--->" + live.getIntroduce());
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, activity, bitmap,
                        live.getShare_url(), live.getTitle(), live.getIntroduce());
                LogUtils.i("OneLiveActivity微信分享", "地址--->" + live.getShare_url() + ",标题--->" + live.getTitle()
                        + ",内容--->" + live.getIntroduce());
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, activity, null,
                        live.getShare_url(), live.getTitle(), live.getIntroduce());
                LogUtils.i("OneLiveActivity微信分享", "地址--->" + live.getShare_url() + ",标题--->" + live.getTitle()
                        + ",内容--->" + live.getIntroduce());
            }
        });
    }

    /**
     * Copies the share URL as plain text with a fixed label and confirms with a centered toast.
     */
    private void copyShareLink() {
        LogUtils.i(TAG, "点击了onCopyLink");
        // The clipboard is obtained from the system service on each call, not kept in a field.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("ju xian", live.getShare_url());
        cm.setPrimaryClip(mClipData);
        ToastUtils.displayCenterToast(activity, "您已成功复制到粘贴板!");
    }

    @Override
    public void onDialogEvents(int dialog, int status) {
        if (dialog == DIALOG_FINISH_LIVE) {
            onLiveFinished(status);
        }
    }

    /**
     * Only status 3 acts: the layout is first switched to the replay view, then the close request
     * is sent, so the view changes even if the request later fails.
     */
    private void onLiveFinished(int status) {
        if (status == 3) {
            clarityLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            seeLiveAgainTv.setVisibility(View.VISIBLE);
            closeLive();
        }
    }

    /**
     * Posts the user session and the live's source id to the close endpoint; the response is
     * handled on the callback below, which closes the "closing" progress dialog.
     */
    private void closeLive() {
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
                "关闭中...", true);
        RequestParams closePersonalParams = new RequestParams(Constants.URL_CLOSE_PERSONAL_LIVE);
        closePersonalParams.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        closePersonalParams.addBodyParameter("sourceid", live.getSourceid() + "");
        // Passes the filled parameters and a log label to the shared helper before the request is
        // sent.
        CommonUtils.getRequestParameters(closePersonalParams, "OneLiveActivity结束个人直播");
        x.http().post(closePersonalParams, new Callback.CommonCallback<String>() {
            // Starts at -1 and is replaced by the server's status code only after the response
            // parses.
            private int status = -1;
            private String message;

            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            // Closes the dialog first so it goes away whatever the response holds, then parses the
            // JSON body.
            public void handleResponse(String result) {
                dismissProgressDialog();
                LogUtils.i(TAG, "请求地址:" + Constants.URL_CLOSE_PERSONAL_LIVE + "\n" +
                        "请求结果:" + result);
                // A null body counts as a failure and asks the user to retry.
                if (result == null) {
                    ToastUtils.displayToast(activity, "提交失败，请重试");
                } else {
                    try {
                        JSONObject data = new JSONObject(result.toString());
                        // getString throws when "message" is absent, which jumps to the catch and
                        // skips the status check; optInt yields 0 when "status" is absent.
                        message = data.getString("message");
                        status = data.optInt("status");
                        // Status 200 ends silently; any other code shows the server's message to
                        // the user.
                        switch (status) {
                            case 200:
                                break;
                            default:
                                ToastUtils.displayCenterToast(activity, message);
                                break;
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed to the log; no toast is shown.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgressDialog();
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
