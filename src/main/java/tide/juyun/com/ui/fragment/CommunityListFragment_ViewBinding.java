/*
 * Binds CommunityListFragment's @BindView fields (the post list and its empty hint) and its
 * @OnClick publish button from the inflated fragment_communitylist root, as ButterKnife's
 * generated binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class CommunityListFragment_ViewBinding implements Unbinder {
  private CommunityListFragment target;

  private View viewPublish;

  public CommunityListFragment_ViewBinding(final CommunityListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_topic_publish, "method 'onClick'");
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tv_empty = null;

    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
