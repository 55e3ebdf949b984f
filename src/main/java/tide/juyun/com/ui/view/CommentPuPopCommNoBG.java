/*
 * Runs a bottom PopupWindow with a text field and two buttons for writing a comment. It is
 * anchored to a given Dialog's window or, when there is none, to the Activity that the context
 * must be. Each constructor sets its options (prefill text, hint, type, dialog) before inflating a
 * layout and calling initShareWindow, which reads them. A global-layout listener measures the
 * keyboard as the gap between root height and visible frame bottom, sizes a padding view to lift
 * the input above it, and dismisses the popup once the keyboard closes after having been shown.
 * Each button reports its position and the text, clears the field and dismisses.
 */
package tide.juyun.com.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 评论的popwindow
 */
public class CommentPuPopCommNoBG implements View.OnClickListener {
    private static final String TAG = "CommentPuPopCommNoBG";
    private Context mContext;
    private View mCommentView;
    private ItemClickListener mListener;
    private PopupWindow mCommentWindow;
    private TextView mSendTv;
    private TextView mLookTv;
    private EditText et_content;
    /**
     * Stays true until the keyboard is first seen or the popup is dismissed; it stops the popup
     * from closing itself before the keyboard has opened.
     */
    private boolean isPopFirstShow = true;
    private String hint;
    /**
     * Defaults to 1; only the three-argument constructor with an int changes it, and the padding
     * view is resized only when it is 1.
     */
    private int type = 1;
    private View view_padd;

    public CommentPuPopCommNoBG(Context mContext) {
        this.mContext = mContext;
        mCommentView = Utils.inflate(R.layout.comment_publish_dialog_community);
        initShareWindow();
    }

    /**
     * Text placed in the field when the window is built; cleared after a button tap and on
     * dismiss.
     */
    private String rePlay = "";

    public CommentPuPopCommNoBG(Context mContext, String msgRePlay) {
        this.rePlay = msgRePlay;
        this.mContext = mContext;
        mCommentView = Utils.inflate(R.layout.comment_publish_dialog);
        initShareWindow();
    }

    public CommentPuPopCommNoBG(Context mContext, String msgRePlay, int type) {
        this.rePlay = msgRePlay;
        this.mContext = mContext;
        this.type = type;
        mCommentView = Utils.inflate(R.layout.comment_publish_short_video_dialog);
        initShareWindow();
    }

    private Dialog dialog;

    /**
     * With a dialog, both the anchor window and the keyboard measurement use the dialog's window
     * instead of the Activity's.
     */
    public CommentPuPopCommNoBG(Context mContext, String msgRePlay, Dialog dialog) {
        this.rePlay = msgRePlay;
        this.dialog = dialog;
        this.mContext = mContext;
        mCommentView = Utils.inflate(R.layout.comment_publish_short_video_dialog);
        initShareWindow();
    }

    public CommentPuPopCommNoBG(Context mContext, String msgRePlay, String hint) {
        this.rePlay = msgRePlay;
        this.mContext = mContext;
        this.hint = hint;
        mCommentView = Utils.inflate(R.layout.comment_publish_dialog);
        initShareWindow();
    }

    /**
     * Reads rePlay, hint and the inflated view, so every constructor must set those before calling
     * it.
     */
    private void initShareWindow() {
        mSendTv = (TextView) mCommentView.findViewById(R.id.send_tv);
        et_content = (EditText) mCommentView.findViewById(R.id.et_content);
        view_padd = mCommentView.findViewById(R.id.view_padd);
        if (!TextUtils.isEmpty(rePlay)) {
            et_content.setText(rePlay);
            et_content.requestFocus();
            // Puts the cursor after the prefilled text so typing continues it.
            et_content.setSelection(et_content.getText().length());
        }
        if (hint != null && !hint.isEmpty()) {
            et_content.setHint(hint);
        }

        mSendTv.setOnClickListener(this);

        mLookTv = (TextView) mCommentView.findViewById(R.id.look_tv);
        mLookTv.setOnClickListener(this);


        mCommentWindow = new PopupWindow(mCommentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCommentWindow.setAnimationStyle(R.style.bottom_up_down_style);
        mCommentWindow.setFocusable(true);
        mCommentWindow.setOutsideTouchable(true);

        mCommentView.setFocusable(true);
        mCommentView.setFocusableInTouchMode(true);

        mCommentWindow.setBackgroundDrawable(new BitmapDrawable());

        // The back key on the content view goes through dismiss(), which also hides the keyboard
        // and clears the field.
        mCommentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e(TAG, "收到返回键事件了。。。" + keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // mCommentWindow popWindow消失的监听
        mCommentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal clears the first-show flag, so a later layout with a zero gap
                // counts as a closed keyboard.
                isPopFirstShow = false;

            }
        });

        et_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: root height 1920, visible bottom 1100 and a virtual bar of 0 give a gap
                // of 820; on API 24+ the padding is 820, below that 410 minus the bar height.
                Rect r = new Rect();
                //获取当前界面可视部分
                int heightDiffNoHeight = 0;
                if (dialog != null) {
                    dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    heightDiffNoHeight = dialog.getWindow().getDecorView().getRootView().getHeight();

                } else {
                    ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    //获取屏幕的高度
                    heightDiffNoHeight = ((Activity) mContext).getWindow().getDecorView().getRootView().getHeight();

                }
                //获取屏幕高度和当前界面可视部分的差值
                int heightDifference = heightDiffNoHeight - r.bottom;

                heightDifference = heightDifference - Utils.getVirtualBarHeight(mContext);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_padd.getLayoutParams();
                // Setting the params again asks for a new layout, which calls this listener again, so
                // they are set only when the height really changes.
                int oldHeight = layoutParams.height;

                layoutParams.height = heightDifference;
                // For type 1 the padding gets the full gap on API 24 and above, and half the gap
                // minus the bar height below it; for other types setLayoutParams is not called
                // here.
                if (type == 1 && Build.VERSION.SDK_INT >= 24) {
                    if (layoutParams.height != oldHeight) {
                        view_padd.setLayoutParams(layoutParams);
                    }

                } else {
                    if (type == 1) {
                        layoutParams.height = heightDifference / 2 - Utils.getVirtualBarHeight(mContext);

                        if (layoutParams.height != oldHeight) {
                            view_padd.setLayoutParams(layoutParams);
                        }

                    }


                }


                // A positive gap means the keyboard is visible, which arms the auto-dismiss below.
                if (heightDifference > 0) {//如果当前显示不等于0，则证明出现的是软键盘
                    isPopFirstShow = false;//改变软键盘出现标记


                }


                // Once the keyboard has been seen, a gap of exactly 0 means it closed, and the
                // popup closes with it.
                if (!isPopFirstShow && heightDifference == 0) {//软键盘已收起

                    dismiss();//收起popWindow

                }

            }
        });


    }


    /**
     * Focusing the field and toggling the soft input after showing opens the keyboard, which the
     * layout listener then measures.
     */
    public void showWindow() {
        if (dialog != null) {
            mCommentWindow.showAtLocation(dialog.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            mCommentWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        et_content.requestFocus();
        Utils.toggleSoftInput(mContext);
    }

    private float mAlpha;

    /**
     * Saves the window alpha when is is true and restores it when false, so a call with true must
     * come before the restore.
     */
    private void setAlpha(boolean is, float alpha) {
        Window mWindow = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        if (is) {
            mAlpha = params.alpha;
            params.alpha = alpha;
        } else {
            params.alpha = mAlpha;
        }
        mWindow.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Both buttons do the same cleanup and dismiss; only the reported position differs, 0 for
        // send and 1 for look.
        switch (v.getId()) {
            case R.id.send_tv://点击发送
                if (mListener != null) {
                    mListener.OnItemClick(0, et_content.getText().toString());
                }
                rePlay = "";
                et_content.setText("");
                et_content.clearFocus();
                Utils.hideSoftInput(mContext, et_content);
                dismiss();
                break;
            case R.id.look_tv://点击查看

                if (mListener != null) {
                    mListener.OnItemClick(1, et_content.getText().toString());
                }
                rePlay = "";
                et_content.setText("");
                et_content.clearFocus();
                Utils.hideSoftInput(mContext, et_content);
                dismiss();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public boolean isShowing() {
        if (mCommentWindow != null && mCommentWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        public void OnItemClick(int pos, String edit);
    }

    /**
     * Does nothing when the window is not showing, so several triggers in a row (button, keyboard
     * close, back key) close it only once.
     */
    public void dismiss() {
        if (mCommentWindow != null && mCommentWindow.isShowing()) {
            Utils.hideSoftInput(mContext, et_content);
            rePlay = "";
            et_content.setText("");
            et_content.clearFocus();
            mCommentWindow.dismiss();
        }
    }
}
