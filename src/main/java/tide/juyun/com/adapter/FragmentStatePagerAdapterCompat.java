/*
 * The channel pager adapter base of the home news screen: one fragment a channel, made on demand
 * and dropped with its saved state when it leaves the pager's window. When the pager restores saved
 * page state that its fragment manager can no longer match (after the system has rebuilt the
 * screen), the saved pages are dropped and rebuilt from getItem instead of crashing.
 */
package tide.juyun.com.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class FragmentStatePagerAdapterCompat extends FragmentStatePagerAdapter {

    public FragmentStatePagerAdapterCompat(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
