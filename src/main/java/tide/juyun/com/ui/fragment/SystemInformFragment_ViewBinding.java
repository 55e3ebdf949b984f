/*
 * Binds SystemInformFragment's notice list and its pull-to-refresh frame from the inflated
 * fragment_community root, as ButterKnife's generated binder would; the build runs no annotation
 * processor.
 */
package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class SystemInformFragment_ViewBinding implements Unbinder {
  private SystemInformFragment target;

  public SystemInformFragment_ViewBinding(SystemInformFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SystemInformFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swipeLayout = null;
  }
}
