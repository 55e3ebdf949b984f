/*
 * Binds RelativeTopicFragment's views from its inflated fragment_relativetopic layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import tide.juyun.com.ui.view.FixedRecyclerView;

public class RelativeTopicFragment_ViewBinding implements Unbinder {
  private RelativeTopicFragment target;

  public RelativeTopicFragment_ViewBinding(RelativeTopicFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", FixedRecyclerView.class);
  }

  @Override
  public void unbind() {
    RelativeTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
