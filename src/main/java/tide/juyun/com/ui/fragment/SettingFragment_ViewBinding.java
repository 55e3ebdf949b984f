/*
 * ButterKnife view binding for SettingFragment. The constructor finds required views in the
 * inflated layout, fills the fragment's three view fields, and attaches debouncing click listeners
 * that all forward to SettingFragment.onClick. It keeps each clicked view in a field so unbind can
 * detach the listeners and clear the fragment's references.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the "already cleared" marker.
   */
  private SettingFragment target;

  /**
   * These fields exist only so unbind can remove listeners. They match the views bound in the
   * constructor.
   */
  private View view2131297769;

  private View view2131297421;

  private View view2131297923;

  private View view2131297818;

  private View view2131297787;

  private View view2131297811;

  private View view2131297870;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logout_btn' and method 'onClick'");
    target.logout_btn = Utils.castView(view, R.id.logout_btn, "field 'logout_btn'", Button.class);
    view2131297421 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both views are field bindings only, with no click handler.
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.tv_versionname = Utils.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tv_versionname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onClick'");
    view2131297923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_helpuser, "method 'onClick'");
    view2131297818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clearcache, "method 'onClick'");
    view2131297787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutus, "method 'onClick'");
    view2131297769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_protocal, "method 'onClick'");
    view2131297870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_font_set, "method 'onClick'");
    view2131297811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logout_btn = null;
    target.tv_cache_size = null;
    target.tv_versionname = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it alive.
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131297923.setOnClickListener(null);
    view2131297923 = null;
    view2131297818.setOnClickListener(null);
    view2131297818 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
    view2131297769.setOnClickListener(null);
    view2131297769 = null;
    view2131297870.setOnClickListener(null);
    view2131297870 = null;
    view2131297811.setOnClickListener(null);
    view2131297811 = null;
  }
}
