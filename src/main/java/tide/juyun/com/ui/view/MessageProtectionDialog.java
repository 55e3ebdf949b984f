/*
 * The privacy notice shown before the app starts its services or signs the user in. It shows the
 * server's title and text (HTML allowed, links open in the browser) with an agree button and, when
 * the caller gives one, a refuse button; without a refuse text the refuse button reads "不同意".
 * Outside taps and the back key do not close it. Each button calls the caller's listener, which
 * records the agreement (or leaves) and dismisses the dialog.
 */
package tide.juyun.com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import calberia.app.zsqd.R;

public class MessageProtectionDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;
    private String submit;
    private String refuse;
    private OnItemClikListener listener;

    public MessageProtectionDialog(Context context, String title, String content, String submit) {
        this(context, title, content, submit, null);
    }

    public MessageProtectionDialog(Context context, String title, String content, String submit, String refuse) {
        super(context, R.style.MyDilogTheme);
        this.title = title;
        this.content = content;
        this.submit = submit;
        this.refuse = refuse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.view_prompt_dialog);
        TextView tv_title = findViewById(R.id.tv_prompt_title);
        TextView tv_content = findViewById(R.id.tv_prompt_content);
        TextView tv_cancel = findViewById(R.id.tv_prompt_cancel);
        TextView tv_confirm = findViewById(R.id.tv_prompt_confirm);
        tv_title.setText(title == null ? "" : title);
        tv_content.setText(content == null ? "" : Html.fromHtml(content));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_confirm.setText(TextUtils.isEmpty(submit) ? "同意" : submit);
        tv_cancel.setText(TextUtils.isEmpty(refuse) ? "不同意" : refuse);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.tv_prompt_confirm) {
            listener.onAgree();
        } else {
            listener.onCancel();
        }
    }

    public void setOnClickListener(OnItemClikListener listener) {
        this.listener = listener;
    }

    public interface OnItemClikListener {
        void onCancel();

        void onAgree();
    }
}
