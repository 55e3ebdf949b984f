/*
 * Binds MyPhotosFragmentNoSwipe's views from its inflated fragment_myphotos_noswipe layout, as
 * ButterKnife's generated binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;

public class MyPhotosFragmentNoSwipe_ViewBinding implements Unbinder {
  private MyPhotosFragmentNoSwipe target;

  public MyPhotosFragmentNoSwipe_ViewBinding(MyPhotosFragmentNoSwipe target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyPhotosFragmentNoSwipe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
