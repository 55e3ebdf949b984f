/*
 * Binds PurseInformFragment's views from its inflated fragment_purseinform layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class PurseInformFragment_ViewBinding implements Unbinder {
  private PurseInformFragment target;

  public PurseInformFragment_ViewBinding(PurseInformFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
  }

  @Override
  public void unbind() {
    PurseInformFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swipeLayout = null;
    target.tv_total_money = null;
  }
}
