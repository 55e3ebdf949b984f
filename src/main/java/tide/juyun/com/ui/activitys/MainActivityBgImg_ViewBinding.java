/*
 * Looks up eight views of MainActivityBgImg and stores them on the activity: the bottom bar, three
 * message-count labels, a progress row with its label, and two further rows. Nothing here attaches
 * click handlers. unbind nulls those fields and may be called only once.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.MainBottomBar;

import calberia.app.zsqd.R;

public class MainActivityBgImg_ViewBinding implements Unbinder {
  private MainActivityBgImg target;

  public MainActivityBgImg_ViewBinding(MainActivityBgImg target) {
    // Binds from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityBgImg_ViewBinding(MainActivityBgImg target, View source) {
    this.target = target;

    // Throws IllegalStateException if bottomBar is missing or not a MainBottomBar. The string
    // names the field in that message.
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
    MainActivityBgImg target = this.target;
    // A null target means unbind has already run, so a second call fails here.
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
