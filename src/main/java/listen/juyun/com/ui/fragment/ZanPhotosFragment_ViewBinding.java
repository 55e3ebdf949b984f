/*
 * Connects ZanPhotosFragment to its views, as ButterKnife's generated bindings do for the other screens
 * (ButterKnife.bind looks this class up by name): the constructor fills the @BindView fields;
 * unbind clears them again.
 */
package listen.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import listen.juyun.com.R;

public class ZanPhotosFragment_ViewBinding implements Unbinder {
  private ZanPhotosFragment target;

  public ZanPhotosFragment_ViewBinding(final ZanPhotosFragment target, View source) {
    this.target = target;

    target.recyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZanPhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swipeLayout = null;
  }
}
