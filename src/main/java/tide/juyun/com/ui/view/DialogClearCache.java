/*
 * The "clear the cache?" confirmation of the settings screen, on the shared
 * dialog_sure_clearcache layout. Its "取消" button closes it.
 */
package tide.juyun.com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import calberia.app.zsqd.R;

public class DialogClearCache extends Dialog {

    public DialogClearCache(Context context) {
        super(context, R.style.MyDilogTheme);
        setContentView(R.layout.dialog_sure_clearcache);
        View tv_cancel = findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
