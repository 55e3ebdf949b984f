/*
 * Binds NewVideoInfoIJKPlayerActivity's views from its inflated jushi_activity_videoinfoijk layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package listen.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewVideoInfoIJKPlayerActivity_ViewBinding implements Unbinder {
  private NewVideoInfoIJKPlayerActivity target;

  public NewVideoInfoIJKPlayerActivity_ViewBinding(NewVideoInfoIJKPlayerActivity target, View source) {
    this.target = target;

    target.view_ij = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.view_ij, "field 'view_ij'", View.class);
  }

  @Override
  public void unbind() {
    NewVideoInfoIJKPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_ij = null;
  }
}
