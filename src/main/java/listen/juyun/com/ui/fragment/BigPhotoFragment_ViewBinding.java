/*
 * Binds BigPhotoFragment's views from its inflated jushi_fragment_big_photo layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package listen.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BigPhotoFragment_ViewBinding implements Unbinder {
  private BigPhotoFragment target;

  public BigPhotoFragment_ViewBinding(BigPhotoFragment target, View source) {
    this.target = target;

    target.rl_bigphoto = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rl_bigphoto, "field 'rl_bigphoto'", RelativeLayout.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.mPhotoImg = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.mPhotoImg, "field 'mPhotoImg'", ImageView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_progress, "field 'tv_progress'", TextView.class);
  }

  @Override
  public void unbind() {
    BigPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_bigphoto = null;
    target.rl_progress = null;
    target.mPhotoImg = null;
    target.tv_progress = null;
  }
}
