/*
 * Binds HotTopicFragment's views from its inflated fragment_community layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v4.widget.SwipeRefreshLayout;
import tide.juyun.com.ui.view.FixedRecyclerView;

public class HotTopicFragment_ViewBinding implements Unbinder {
  private HotTopicFragment target;

  public HotTopicFragment_ViewBinding(HotTopicFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", FixedRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HotTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swipeLayout = null;
  }
}
