/*
 * Connects CommentFirDetailFragment to its layout, as ButterKnife's generated bindings do for the
 * other screens (NetworkBaseFragment's ButterKnife.bind looks this class up by name): it fills the
 * fragment's list and pull-to-refresh fields, which the fragment uses from init on, and unbind
 * clears them.
 */
package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class CommentFirDetailFragment_ViewBinding implements Unbinder {
  private CommentFirDetailFragment target;

  public CommentFirDetailFragment_ViewBinding(CommentFirDetailFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentFirDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swipeLayout = null;
  }
}
