/*
 * Binds CommunityListNestedFrag's views from its inflated fragment_communitynoswipe layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/**
 * Holds only the fragment, since this layout binds no click handlers. unbind nulls the two view
 * fields.
 */
public class CommunityListNestedFrag_ViewBinding implements Unbinder {
  private CommunityListNestedFrag target;

  /**
   * Both lookups are required and type-checked. A missing recyclerview or tv_empty id throws
   * IllegalStateException that names the field.
   */
  public CommunityListNestedFrag_ViewBinding(CommunityListNestedFrag target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  /**
   * Nulls target first, so a second call fails at the guard, then clears both fields.
   */
  @Override
  public void unbind() {
    CommunityListNestedFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tv_empty = null;
  }
}
