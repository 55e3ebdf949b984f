/*
 * Binds FocusCountLeftFragment's views from its inflated fragment_focuscount layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v4.widget.SwipeRefreshLayout;
import tide.juyun.com.ui.view.FixedRecyclerView;

/**
 * Holds only the fragment, as no clicks are bound here. unbind clears the refresh frame and the
 * list.
 */
public class FocusCountLeftFragment_ViewBinding implements Unbinder {
  private FocusCountLeftFragment target;

  /**
   * Both lookups are required, and the list must be a FixedRecyclerView; otherwise an
   * IllegalStateException names the failing field.
   */
  public FocusCountLeftFragment_ViewBinding(FocusCountLeftFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", FixedRecyclerView.class);
  }

  /**
   * Nulls target first, so a second call throws, then clears both fields on the fragment.
   */
  @Override
  public void unbind() {
    FocusCountLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerview = null;
  }
}
