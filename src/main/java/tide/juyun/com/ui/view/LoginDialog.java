/*
 * A login prompt dialog in which Cancel only dismisses and Confirm opens LoginNewActivity and then
 * dismisses. noticePrivate() turns it into a plain notice that asks the user to tick the privacy
 * agreement.
 */
package tide.juyun.com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.ui.activitys.LoginNewActivity;

import calberia.app.zsqd.R;

public class LoginDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_content;
    private View view;
    private LinearLayout ll_btns;
    private Context context;

    public LoginDialog(Context context) {
        super(context, R.style.MyDilogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps do not close the login prompt; noticePrivate() turns that back on.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        view = (View) findViewById(R.id.view);
        ll_btns = (LinearLayout) findViewById(R.id.ll_btns);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setTextColor(getContext().getResources().getColor(listen.juyun.com.R.color.main_blue));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), LoginNewActivity.class));
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The views it uses are looked up in onCreate(), which Dialog runs on the first show() or
     * create(). Calling this before then finds the fields still null and throws.
     */
    public void noticePrivate() {

        setCanceledOnTouchOutside(true);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(context.getString(R.string.notifyTitle));
        tv_content.setText("请勾选《用户隐私协议》");
        // With the divider and button row hidden, only the title and message remain, so the dialog
        // closes by an outside tap or back.
        view.setVisibility(View.GONE);
        ll_btns.setVisibility(View.GONE);

    }
}
