/*
 * Connects CompanyHomeActivity's toolbar, tab, pager, refresh and profile views to its layout, and
 * routes five views' clicks to target.onClick. The constructor looks up each required view under
 * source and assigns it to the activity's field. Clickable views also get a
 * DebouncingOnClickListener and are kept in private fields so their listeners can be removed
 * later. unbind nulls every bound field and detaches those listeners. It may run only once per
 * binding and must not be followed by use of the activity's view fields.
 */
package tide.juyun.com.ui.activitys;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import calberia.app.zsqd.R;

public class CompanyHomeActivity_ViewBinding implements Unbinder {
  private CompanyHomeActivity target;

  /**
   * Holds a clickable view only so unbind can clear its listener; btnRight is reachable only
   * through its field, because the activity has none for it.
   */
  private View view2131297766;

  private View view2131298305;

  private View view2131298427;

  private View view2131297749;

  private View view2131296442;

  /**
   * Resolves views under the window's decor view, so setContentView must already have run.
   */
  public CompanyHomeActivity_ViewBinding(CompanyHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyHomeActivity_ViewBinding(final CompanyHomeActivity target, View source) {
    this.target = target;

    View view;
    // Views bound for access only get no listener, and unbind merely nulls them.
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // For clickable views the lookup and the type check are separate steps, so the same view can
    // be both stored in the field and given a listener.
    view = Utils.findRequiredView(source, R.id.riv_usericon, "field 'riv_usericon' and method 'onClick'");
    target.riv_usericon = Utils.castView(view, R.id.riv_usericon, "field 'riv_usericon'", RoundedImageView.class);
    view2131297766 = view;
    // Repeated taps within the debounce window are dropped, so onClick is not reentered by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbarTab, "field 'toolbarTab'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.coordinator_Layout = Utils.findRequiredViewAsType(source, R.id.coordinator_Layout, "field 'coordinator_Layout'", CoordinatorLayout.class);
    target.scroll_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipeRefreshLayout, "field 'scroll_swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The field name differs from the layout id; renaming either one means updating this lookup.
    target.tv_my_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_my_username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view2131298305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_popularity, "field 'tv_popularity' and method 'onClick'");
    target.tv_popularity = Utils.castView(view, R.id.tv_popularity, "field 'tv_popularity'", TextView.class);
    view2131298427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_fans_before = Utils.findRequiredViewAsType(source, R.id.tv_fans_before, "field 'tv_fans_before'", TextView.class);
    target.iv_photo_bg = Utils.findRequiredViewAsType(source, R.id.iv_photo_bg, "field 'iv_photo_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.report_img, "field 'report_img' and method 'onClick'");
    target.report_img = Utils.castView(view, R.id.report_img, "field 'report_img'", ImageView.class);
    view2131297749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_popularity_before = Utils.findRequiredViewAsType(source, R.id.tv_popularity_before, "field 'tv_popularity_before'", TextView.class);
    // Click-only binding: btnRight has no activity field, and its clicks reach the same onClick as
    // the others.
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'onClick'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyHomeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_top = null;
    target.toolbar = null;
    target.riv_usericon = null;
    target.toolbarTab = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.mViewPager = null;
    target.coordinator_Layout = null;
    target.scroll_swipeRefreshLayout = null;
    target.tv_my_username = null;
    target.tv_edit = null;
    target.tv_summary = null;
    target.tv_popularity = null;
    target.tv_fans = null;
    target.tv_fans_before = null;
    target.iv_photo_bg = null;
    target.report_img = null;
    target.tv_popularity_before = null;

    // Each listener is removed before the reference is dropped, so a later click on a
    // still-attached view cannot reach the unbound activity.
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
    view2131298305.setOnClickListener(null);
    view2131298305 = null;
    view2131298427.setOnClickListener(null);
    view2131298427 = null;
    view2131297749.setOnClickListener(null);
    view2131297749 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
