/*
 * Binds the layout's iv_photo ImageView to CommunityPhotoPreActivity's field and clears it on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class CommunityPhotoPreActivity_ViewBinding implements Unbinder {
  private CommunityPhotoPreActivity target;

  public CommunityPhotoPreActivity_ViewBinding(CommunityPhotoPreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityPhotoPreActivity_ViewBinding(CommunityPhotoPreActivity target, View source) {
    this.target = target;

    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunityPhotoPreActivity target = this.target;
    // Nulling target first makes a second unbind call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;
  }
}
