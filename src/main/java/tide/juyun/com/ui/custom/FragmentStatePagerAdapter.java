/*
 * The adapter base of the vertical short-video pager: one fragment a page, made on demand by
 * getItem and dropped (with its saved state kept) when it leaves the pager's window. It is the
 * support library's FragmentStatePagerAdapter under the app's package.
 */
package tide.juyun.com.ui.custom;

import android.support.v4.app.FragmentManager;

public abstract class FragmentStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
