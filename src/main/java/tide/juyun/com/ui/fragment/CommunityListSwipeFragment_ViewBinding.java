/*
 * Binds CommunityListSwipeFragment's views from its inflated fragment_communityswipe layout, and
 * its publish button to onClick, as ButterKnife's generated binder would; the build runs no
 * annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.v4.widget.SwipeRefreshLayout;
import tide.juyun.com.ui.view.FixedRecyclerView;

/**
 * Stores the fragment and the publish button. The button has no fragment field, so unbind needs
 * this reference to remove its listener.
 */
public class CommunityListSwipeFragment_ViewBinding implements Unbinder {
  private CommunityListSwipeFragment target;

  /**
   * Set in the constructor, then cleared once unbind has detached the listener.
   */
  private View viewPublish;

  public CommunityListSwipeFragment_ViewBinding(final CommunityListSwipeFragment target, View source) {
    this.target = target;

    View view;
    // The list must be a FixedRecyclerView, not just any RecyclerView, or the cast check throws
    // IllegalStateException.
    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", FixedRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // btn_topic_publish is bound only for clicks, and each tap goes to the fragment's onClick
    // through a debounced listener.
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.btn_topic_publish, "method 'onClick'");
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a repeat call throws, then nulls both fields and detaches the publish
   * listener.
   */
  @Override
  public void unbind() {
    CommunityListSwipeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.swipeLayout = null;

    // Removing the listener drops the button's reference to the fragment, which the listener
    // captured.
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
