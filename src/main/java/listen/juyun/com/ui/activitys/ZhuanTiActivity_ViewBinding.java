/*
 * Binds ZhuanTiActivity's views from its inflated jushi_activity_zhuanti layout, with onClick on rl_back,
 * as ButterKnife's generated binder would; the build runs no annotation processor.
 */
package listen.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/**
 * Fills the activity's title, list and pull-to-refresh fields from source and sends taps on the
 * back area to onClick, keeping that view so unbind can detach the listener. Each lookup throws if
 * its id is missing, and unbind works only once.
 */
public class ZhuanTiActivity_ViewBinding implements Unbinder {
  private ZhuanTiActivity target;

  /**
   * Kept only so unbind can remove the click listener, which captures target.
   */
  private View viewRlBack;

  public ZhuanTiActivity_ViewBinding(final ZhuanTiActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.rl_back, "method 'onClick'");
    viewRlBack = view;
    // ButterKnife's debouncing listener ignores a tap that arrives before the previous one is
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_name = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.title_name, "field 'title_name'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZhuanTiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.recyclerview = null;
    target.swipeLayout = null;

    // Removing the listener drops the view's reference to the activity through the captured
    // target.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
