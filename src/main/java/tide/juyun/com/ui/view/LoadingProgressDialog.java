/*
 * A centred loading dialog that uses its own style and layout and does not close on outside taps.
 */
package tide.juyun.com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import calberia.app.zsqd.R;

public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context) {
        super(context, R.style.LoadingProgressDialog);
        this.setContentView(R.layout.loadingprogressdialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.setCanceledOnTouchOutside(false);
    }
}
