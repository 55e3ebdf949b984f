/*
 * Binds MovieFiltrateActivity's views from its inflated jushi_activity_movie_filtrate layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package listen.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MovieFiltrateActivity_ViewBinding implements Unbinder {
  private MovieFiltrateActivity target;

  public MovieFiltrateActivity_ViewBinding(MovieFiltrateActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.emptyView, "field 'emptyView'", View.class);
  }

  @Override
  public void unbind() {
    MovieFiltrateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
