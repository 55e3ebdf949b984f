/*
 * The main app's network-loaded activity: the listening part's NetworkBaseActivity (one blocking
 * GET of setUrl(), then the layout inflated, bound and set up), whose set-up hook the main app's
 * screens write without the root view argument.
 */
package tide.juyun.com.base;

import android.view.View;

public abstract class NetworkBaseActivity extends listen.juyun.com.base.NetworkBaseActivity {

    @Override
    public final void init(View rootView) {
        init();
    }

    public abstract void init();
}
