/*
 * Binds FocusCountRigFragment's user list and its pull-to-refresh frame from the inflated
 * fragment_focuscount root, as ButterKnife's generated binder would; the build runs no annotation
 * processor.
 */
package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;
import tide.juyun.com.ui.view.FixedRecyclerView;

public class FocusCountRigFragment_ViewBinding implements Unbinder {
  private FocusCountRigFragment target;

  public FocusCountRigFragment_ViewBinding(FocusCountRigFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", FixedRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FocusCountRigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swipeLayout = null;
  }
}
