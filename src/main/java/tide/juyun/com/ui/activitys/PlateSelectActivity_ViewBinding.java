/*
 * Binds PlateSelectActivity's @BindView plate grid and its @OnClick back button from the inflated
 * activity_plateselect layout, as ButterKnife's generated binder would; the build runs no
 * annotation processor.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;
import tide.juyun.com.ui.view.FixedRecyclerView;

public class PlateSelectActivity_ViewBinding implements Unbinder {
  private PlateSelectActivity target;

  /**
   * Keeps the back view so unbind can remove its click listener; iv_back has no field on the
   * activity, so this is the binding's only reference to it.
   */
  private View viewBack;

  public PlateSelectActivity_ViewBinding(PlateSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlateSelectActivity_ViewBinding(final PlateSelectActivity target, View source) {
    this.target = target;

    View view;
    target.rv_plate = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'rv_plate'", FixedRecyclerView.class);
    // iv_back is bound only for its click, so findRequiredView returns a plain View and no cast is
    // done.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // it after the previous one, so a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlateSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_plate = null;

    // Removing the listener breaks the link from the view to the anonymous listener, which
    // captures the activity through the final target parameter.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
