/*
 * Binds an activity's views by id to its fields and sends clicks on six views to the activity's
 * single onClick method, then undoes all of it in unbind. The constructor looks up each required
 * view under a root view, casts it and stores it on the target. Clickable views are also kept in
 * this object's own fields so unbind can later detach their listeners. unbind may run only once
 * after construction, and it clears exactly the fields and listeners the constructor set.
 */
package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.NewsIndicatorActivity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.indicator.MagicIndicator;

import calberia.app.zsqd.R;

public class NewsIndicatorActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the bindings as cleared, which unbind
   * checks so that a second call is rejected.
   */
  private NewsIndicatorActivity target;

  /**
   * Each of these six fields holds one clickable view so unbind can remove its listener. Four of
   * them are also assigned to target fields; the btn_home_top_search and rl_search views are held
   * only here.
   */
  private View view2131297252;

  private View view2131297116;

  private View view2131297776;

  private View view2131297777;

  private View view2131296455;

  private View view2131297885;

  public NewsIndicatorActivity_ViewBinding(NewsIndicatorActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
   * lacking any of these ids fails here instead of leaving a null field.
   */
  public NewsIndicatorActivity_ViewBinding(final NewsIndicatorActivity target, View source) {
    this.target = target;

    View view;
    target.view_status = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'view_status'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_home_top_title = Utils.findRequiredViewAsType(source, R.id.tv_home_top_title, "field 'tv_home_top_title'", TextView.class);
    target.iv_home_top = Utils.findRequiredViewAsType(source, R.id.iv_home_top, "field 'iv_home_top'", ImageView.class);
    target.rl_home_top = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rl_home_top'", RelativeLayout.class);
    target.ll_top_new = Utils.findRequiredViewAsType(source, R.id.ll_top_new, "field 'll_top_new'", LinearLayout.class);
    target.tv_title_tab = Utils.findRequiredViewAsType(source, R.id.tv_title_tab, "field 'tv_title_tab'", TextView.class);
    target.ll_ml = Utils.findRequiredViewAsType(source, R.id.ll_ml, "field 'll_ml'", LinearLayout.class);
    target.channel_add_im = Utils.findRequiredViewAsType(source, R.id.channel_add_im, "field 'channel_add_im'", ImageView.class);
    // For a clickable field the view is found once and cast to the field's type, and then that
    // same reference gets the listener. The description string names both the field and the method
    // for error messages.
    view = Utils.findRequiredView(source, R.id.ll_channel, "field 'll_channel' and method 'onClick'");
    target.ll_channel = Utils.castView(view, R.id.ll_channel, "field 'll_channel'", LinearLayout.class);
    view2131297252 = view;
    // All six debouncing listeners funnel into target.onClick, so that one method must branch on
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ids for this view and for rl_back2 come from listen.juyun.com.R rather than the app's R
    // class.
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.iv_userinfo, "field 'iv_userinfo' and method 'onClick'");
    target.iv_userinfo = Utils.castView(view, listen.juyun.com.R.id.iv_userinfo, "field 'iv_userinfo'", ImageView.class);
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view2131297776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.rl_back2, "field 'rl_back2' and method 'onClick'");
    target.rl_back2 = Utils.castView(view, listen.juyun.com.R.id.rl_back2, "field 'rl_back2'", RelativeLayout.class);
    view2131297777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search button and rl_search only get a click handler; no target field receives them.
    view = Utils.findRequiredView(source, R.id.btn_home_top_search, "method 'onClick'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    view2131297885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before anything else, so a repeat call reaches the
    // exception instead of clearing twice.
    NewsIndicatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_status = null;
    target.tablayout = null;
    target.viewPager = null;
    target.tv_home_top_title = null;
    target.iv_home_top = null;
    target.rl_home_top = null;
    target.ll_top_new = null;
    target.tv_title_tab = null;
    target.ll_ml = null;
    target.channel_add_im = null;
    target.ll_channel = null;
    target.iv_userinfo = null;
    target.rl_back = null;
    target.rl_back2 = null;

    // Removing the listeners means the stored views no longer hold the anonymous listeners that
    // reference the target.
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297776.setOnClickListener(null);
    view2131297776 = null;
    view2131297777.setOnClickListener(null);
    view2131297777 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
  }
}
