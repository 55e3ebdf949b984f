/*
 * Binds PublicUseFirstActivity's title-bar fields and content frame, and its onClick for the back
 * and delete buttons, from activity_publicusefirst, as ButterKnife's generated binder would; the
 * build runs no annotation processor.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;
import tide.juyun.com.ui.view.theme.ColorRelativeLayout;

public class PublicUseFirstActivity_ViewBinding implements Unbinder {
  private PublicUseFirstActivity target;

  /**
   * Holds rl_back apart from the activity's field, because unbind nulls that field before it
   * removes the listener.
   */
  private View viewBack;

  /**
   * Holds rl_delete for the same reason as viewBack.
   */
  private View viewDelete;

  public PublicUseFirstActivity_ViewBinding(PublicUseFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicUseFirstActivity_ViewBinding(final PublicUseFirstActivity target, View source) {
    this.target = target;

    View view;
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // findRequiredView followed by castView lets one View object both fill the typed rl_back field
    // and receive the listener; the description names field and method, so a missing id is
    // reported for both.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    viewBack = view;
    // The tapped view is passed as p0, so one onClick on the activity serves both rl_back and
    // rl_delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_share, rl_search and the other views from here on are bound as fields only; this class
    // wires no clicks on them.
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.iv_share_top = Utils.findRequiredViewAsType(source, R.id.iv_share_top, "field 'iv_share_top'", ImageView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rl_delete' and method 'onClick'");
    target.rl_delete = Utils.castView(view, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    // title is typed as ColorRelativeLayout, so the layout must declare that class for the id, or
    // the cast in findRequiredViewAsType throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ColorRelativeLayout.class);
    // view_divider stays a plain View, since findRequiredView does no cast.
    target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
  }

  @Override
  public void unbind() {
    PublicUseFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twelve fields set in the constructor; rl_back and rl_delete are among them, and
    // their listeners are removed below through the held copies.
    target.title_name = null;
    target.iv_back = null;
    target.rl_back = null;
    target.rl_share = null;
    target.iv_share_top = null;
    target.rl_search = null;
    target.rl_delete = null;
    target.tv_delete = null;
    target.iv_delete = null;
    target.fl_content = null;
    target.title = null;
    target.view_divider = null;

    // The listeners come off after the fields are nulled, which works because viewBack and
    // viewDelete are references separate from the activity's fields.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
