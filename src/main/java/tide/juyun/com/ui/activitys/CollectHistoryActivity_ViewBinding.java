/*
 * Binds CollectHistoryActivity's title, back and edit buttons (with onClick), pager and tab indicator
 * from collectionhistory, as ButterKnife's generated binder would; the build runs no annotation
 * processor.
 */
package tide.juyun.com.ui.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.ui.view.theme.ColorTextView;

/**
 * Fills the activity's title, delete button, pager and tab indicator fields, and routes clicks on
 * the delete button and the back row to the activity's single onClick, which receives the clicked
 * view. The delete and back views are held here only so unbind can remove their listeners.
 */
public class CollectHistoryActivity_ViewBinding implements Unbinder {
  private CollectHistoryActivity target;

  private View viewDelete;

  private View viewBack;

  /**
   * Without a root, the lookup starts from the window's decor view, so the activity's layout must
   * already be set.
   */
  public CollectHistoryActivity_ViewBinding(CollectHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectHistoryActivity_ViewBinding(final CollectHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewDelete = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread runs again,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back row has no field in the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    CollectHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.tv_delete = null;
    target.viewPager = null;
    target.tablayout = null;

    // Listeners are removed as well as fields cleared, so the views stop holding the activity
    // through these anonymous listeners.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
