/*
 * Binds ReadHistoryFragment's list, its pull-to-refresh frame and the bottom edit bar, with onClick on the
 * bar's select-all and delete buttons, from the inflated layout, as ButterKnife's generated binder
 * would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class ReadHistoryFragment_ViewBinding implements Unbinder {
  private ReadHistoryFragment target;

  private View viewAll;

  private View viewDelete;

  public ReadHistoryFragment_ViewBinding(final ReadHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReadHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swipeLayout = null;
    target.ll_bottom = null;

    viewAll.setOnClickListener(null);
    viewAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
