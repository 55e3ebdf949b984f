/*
 * Tells the user what a refused permission costs. It shows one message with a left and a right
 * button whose texts the caller gives (for example "取消" / "确认" or "再次请求" / "确认"); either
 * button dismisses the dialog and then calls onCancel or onConfirm of the caller's listener.
 */
package tide.juyun.com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import calberia.app.zsqd.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private String message;
    private String cancelText;
    private String confirmText;
    private OnItemClickListener listener;

    public PermissionDialog(Context context, String message, String cancelText, String confirmText) {
        super(context, R.style.MyDilogTheme);
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_prompt_dialog);
        TextView tv_title = findViewById(R.id.tv_prompt_title);
        tv_title.setText("权限提示");
        ((TextView) findViewById(R.id.tv_prompt_content)).setText(message);
        TextView tv_cancel = findViewById(R.id.tv_prompt_cancel);
        TextView tv_confirm = findViewById(R.id.tv_prompt_confirm);
        tv_cancel.setText(cancelText);
        tv_confirm.setText(confirmText);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_prompt_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onCancel();

        void onConfirm();
    }
}
