/*
 * Stand-in for LibLiveActivity of the Juxian live-room SDK (com.live.tidemedia.juxian), a
 * live-room host that no registry serves. The room's own content comes from the Juxian service,
 * which is not here, so the screen shows the room number and the viewer, with a share button (goes
 * to the ShareLiveListener, then onSharefinish) and a comment field: a comment from a viewer who
 * has not signed in goes to the CommentPermissionListener's userLogin, one whose viewer cannot be
 * told goes to its onFailure, and one from a signed-in viewer is listed under the field.
 */
package com.live.tidemedia.juxian;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.tidemedia.juxian.customInterface.CommentPermissionListener;
import com.live.tidemedia.juxian.customInterface.ShareLiveListener;
import com.live.tidemedia.juxian.impl.CallBackUtils;

public class LibLiveActivity extends Activity {

    static final String EXTRA_LIVE_ID = "jx_live_id";

    private static CommentPermissionListener commentPermissionListener;
    private static ShareLiveListener shareLiveListener;

    private TextView viewerView;
    private LinearLayout comments;

    public static void setOnCommentPermissionListener(CommentPermissionListener listener) {
        commentPermissionListener = listener;
    }

    public static void setOnShareLiveListener(ShareLiveListener listener) {
        shareLiveListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int liveId = getIntent().getIntExtra(EXTRA_LIVE_ID, 0);
        final String title = "直播间 " + liveId;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        viewerView = new TextView(this);
        root.addView(viewerView);

        Button share = new Button(this);
        share.setText("分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareLiveListener != null) {
                    shareLiveListener.onShare(LibLiveActivity.this, title, title, "");
                    shareLiveListener.onSharefinish();
                }
            }
        });
        root.addView(share);

        final EditText input = new EditText(this);
        input.setHint("说点什么...");
        root.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                String userId = CallBackUtils.getUserId();
                if (userId == null) {
                    if (commentPermissionListener != null) {
                        commentPermissionListener.onFailure(LibLiveActivity.this);
                    }
                } else if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
                    if (commentPermissionListener != null) {
                        commentPermissionListener.userLogin(LibLiveActivity.this);
                    }
                } else {
                    TextView line = new TextView(LibLiveActivity.this);
                    line.setText(CallBackUtils.getUserName() + "：" + text);
                    comments.addView(line);
                    input.setText("");
                }
            }
        });
        root.addView(send);

        comments = new LinearLayout(this);
        comments.setOrientation(LinearLayout.VERTICAL);
        root.addView(comments);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = CallBackUtils.getUserName();
        viewerView.setText(TextUtils.isEmpty(name) || "moren".equals(name) ? "未登录" : "观众：" + name);
    }
}
