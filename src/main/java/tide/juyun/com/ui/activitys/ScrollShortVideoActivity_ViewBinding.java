/*
 * Binds ScrollShortVideoActivity's vertical_viewpager field to the VerticalViewPager with that id
 * inside the given root view, and clears it in unbind. The one-argument constructor searches the
 * window's decor view.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.VerticalViewPager;

import calberia.app.zsqd.R;

public class ScrollShortVideoActivity_ViewBinding implements Unbinder {
    private ScrollShortVideoActivity target;

    @UiThread
    public ScrollShortVideoActivity_ViewBinding(ScrollShortVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScrollShortVideoActivity_ViewBinding(ScrollShortVideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a
        // VerticalViewPager. The quoted field name appears in the error.
        target.vertical_viewpager = Utils.findRequiredViewAsType(source, R.id.vertical_viewpager, "field 'vertical_viewpager'", VerticalViewPager.class);
    }

    @Override
    public void unbind() {
        ScrollShortVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vertical_viewpager = null;
    }
}
