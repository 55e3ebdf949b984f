/*
 * Asks once for the "draw over other apps" permission that the floating player ball needs. It
 * shows itself on construction and sets MyApplication.POP_PERMISSION, so the screens that build it
 * do not ask again in this run. "去设置" opens the system overlay settings of this app; "取消" only
 * closes it.
 */
package tide.juyun.com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import tide.juyun.com.app.MyApplication;

import calberia.app.zsqd.R;

public class PopPermissionDialog extends Dialog implements View.OnClickListener {

    public PopPermissionDialog(Context context) {
        super(context, R.style.MyDilogTheme);
        setContentView(R.layout.view_prompt_dialog);
        ((TextView) findViewById(R.id.tv_prompt_title)).setText("悬浮窗权限");
        ((TextView) findViewById(R.id.tv_prompt_content)).setText("开启悬浮窗权限后，退出页面时可以继续收听和观看");
        TextView tv_cancel = findViewById(R.id.tv_prompt_cancel);
        TextView tv_confirm = findViewById(R.id.tv_prompt_confirm);
        tv_confirm.setText("去设置");
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        MyApplication.POP_PERMISSION = true;
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_prompt_confirm) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
