/*
 * Finds eight views of MainActivitySecond (the bottom bar, three message-count labels, a progress
 * row and its label, and two more rows) and assigns them to the activity's fields. No listeners
 * are set here, so unbind only has to null those fields. A second unbind call throws.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.MainBottomBar;

import calberia.app.zsqd.R;

public class MainActivitySecond_ViewBinding implements Unbinder {
  private MainActivitySecond target;

  public MainActivitySecond_ViewBinding(MainActivitySecond target) {
    // The search root is the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivitySecond_ViewBinding(MainActivitySecond target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a wrong view class throws, and that aborts the
    // remaining bindings.
    target.mMainBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mMainBottomBar'", MainBottomBar.class);
    target.msgNumID = Utils.findRequiredViewAsType(source, R.id.msgNumID, "field 'msgNumID'", TextView.class);
    target.msgNumMe = Utils.findRequiredViewAsType(source, R.id.msgNumMe, "field 'msgNumMe'", TextView.class);
    target.msgNumOrder = Utils.findRequiredViewAsType(source, R.id.msgNumOrder, "field 'msgNumOrder'", TextView.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.rl_fourth = Utils.findRequiredViewAsType(source, R.id.rl_fourth, "field 'rl_fourth'", RelativeLayout.class);
    target.rl_sixth = Utils.findRequiredViewAsType(source, R.id.rl_sixth, "field 'rl_sixth'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivitySecond target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainBottomBar = null;
    target.msgNumID = null;
    target.msgNumMe = null;
    target.msgNumOrder = null;
    target.rl_progress = null;
    target.tv_progress = null;
    target.rl_fourth = null;
    target.rl_sixth = null;
  }
}
