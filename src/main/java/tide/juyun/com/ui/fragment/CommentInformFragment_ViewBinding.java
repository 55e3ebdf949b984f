/*
 * Binds CommentInformFragment's views from its inflated fragment_community layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Holds only the fragment. There are no click bindings, so unbind has just two fields to clear.
 */
public class CommentInformFragment_ViewBinding implements Unbinder {
  private CommentInformFragment target;

  /**
   * Both lookups are required. A missing id, or a view that is not a SwipeRefreshLayout or
   * RecyclerView, throws IllegalStateException naming the field.
   */
  public CommentInformFragment_ViewBinding(CommentInformFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  /**
   * Clears target first, so a repeat call throws, then nulls both view fields on the fragment.
   */
  @Override
  public void unbind() {
    CommentInformFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerview = null;
  }
}
