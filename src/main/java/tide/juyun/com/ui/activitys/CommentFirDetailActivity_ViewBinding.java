/*
 * Binds CommentFirDetailActivity's views from its inflated activity_commentfir layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/**
 * Writes the activity's swipeLayout, recyclerview and title_name from views under the given root,
 * and clears them on unbind. No listener is attached, so unbind has only fields to reset.
 */
public class CommentFirDetailActivity_ViewBinding implements Unbinder {
  private CommentFirDetailActivity target;

  public CommentFirDetailActivity_ViewBinding(CommentFirDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view has another type, so the
    // layout must contain all three views.
    target.swipeLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.title_name = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.title_name, "field 'title_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentFirDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerview = null;
    target.title_name = null;
  }
}
