/*
 * Binds ScrollShortVideoActivity2's vertical_viewpager field to the VerticalViewPager2 with that
 * id inside the given root view, and clears it again in unbind. The one-argument constructor uses
 * the window's decor view as the root.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.VerticalViewPager2;

import calberia.app.zsqd.R;

public class ScrollShortVideoActivity2_ViewBinding implements Unbinder {
    private ScrollShortVideoActivity2 target;

    @UiThread
    public ScrollShortVideoActivity2_ViewBinding(ScrollShortVideoActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScrollShortVideoActivity2_ViewBinding(ScrollShortVideoActivity2 target, View source) {
        this.target = target;

        target.vertical_viewpager = Utils.findRequiredViewAsType(source, R.id.vertical_viewpager, "field 'vertical_viewpager'", VerticalViewPager2.class);
    }

    @Override
    public void unbind() {
        ScrollShortVideoActivity2 target = this.target;
        // unbind works once. target is nulled on the next line, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vertical_viewpager = null;
    }
}
