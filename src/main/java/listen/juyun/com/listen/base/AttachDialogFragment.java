/*
 * Base of the listening part's bottom sheets (play queue, "more"): a dialog fragment that keeps
 * the context it is attached to in mContext, for the sheet's lists, preferences and screens it
 * starts.
 */
package listen.juyun.com.listen.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;

public class AttachDialogFragment extends DialogFragment {

    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
