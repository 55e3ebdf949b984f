/*
 * Connects MyPostListActivity to the views of its inflated layout. The constructor looks up each
 * view by resource id and stores it in the activity's field. It also attaches click listeners that
 * all forward to the activity's single onClick(View). Views that carry a listener are kept in
 * private fields here, because unbind() must reach them again to detach the listeners after the
 * activity's own fields are nulled. The constructor must run once the layout exists, and unbind()
 * works only once per binding.
 */
package tide.juyun.com.ui.activitys;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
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

import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.ui.view.WrapContentHeightViewPager;

import calberia.app.zsqd.R;

public class MyPostListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here as the sign that bindings were
   * already cleared.
   */
  private MyPostListActivity target;

  /**
   * Each of these View fields holds a view whose click listener this class installed, so unbind()
   * can set that listener back to null.
   */
  private View rivUsericonView;

  private View ivTakephotoView;

  private View tvEditView;

  private View tvGradeView;

  private View tvSigninView;

  private View tvFocusView;

  private View ivBackView;

  /**
   * Searches from the window's decor view, so every id below must already be inflated into the
   * activity's window; calling this before setContentView makes the first required lookup throw.
   */
  public MyPostListActivity_ViewBinding(MyPostListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first failure. findRequiredView throws an
   * IllegalStateException that names the field if the id is missing, and castView throws if the
   * view is not of the expected class, leaving the earlier fields already assigned.
   */
  public MyPostListActivity_ViewBinding(final MyPostListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Fetched once as a plain View so the same object can be cast into the activity field and also
    // kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.riv_usericon, "field 'riv_usericon' and method 'onClick'");
    target.riv_usericon = Utils.castView(view, R.id.riv_usericon, "field 'riv_usericon'", RoundedImageView.class);
    rivUsericonView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending, so a double tap reaches onClick once; every listener here calls
    // the same target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_my_post = Utils.findRequiredViewAsType(source, R.id.rl_my_post, "field 'rl_my_post'", RelativeLayout.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbarTab, "field 'toolbarTab'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.coordinator_Layout = Utils.findRequiredViewAsType(source, R.id.coordinator_Layout, "field 'coordinator_Layout'", CoordinatorLayout.class);
    target.scroll_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipeRefreshLayout, "field 'scroll_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_my_username = Utils.findRequiredViewAsType(source, R.id.tv_my_username, "field 'tv_my_username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_takephoto, "field 'iv_takephoto' and method 'onClick'");
    target.iv_takephoto = Utils.castView(view, R.id.iv_takephoto, "field 'iv_takephoto'", ImageView.class);
    ivTakephotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'tv_grade' and method 'onClick'");
    target.tv_grade = Utils.castView(view, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    tvGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signin, "field 'tv_signin' and method 'onClick'");
    target.tv_signin = Utils.castView(view, R.id.tv_signin, "field 'tv_signin'", TextView.class);
    tvSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tv_focus' and method 'onClick'");
    target.tv_focus = Utils.castView(view, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    tvFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sign_tab = Utils.findRequiredViewAsType(source, R.id.tv_sign_tab, "field 'tv_sign_tab'", TextView.class);
    target.iv_photo_bg = Utils.findRequiredViewAsType(source, R.id.iv_photo_bg, "field 'iv_photo_bg'", ImageView.class);
    // iv_back has no field in the activity and only its click is bound, so ivBackView is the sole
    // reference this class keeps for detaching it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind() hit the exception
    // instead of running the clearing again.
    MyPostListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its layout views; activity code that reads these fields
    // after unbinding sees null.
    target.toolbar = null;
    target.riv_usericon = null;
    target.rl_my_post = null;
    target.toolbarTab = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.mViewPager = null;
    target.coordinator_Layout = null;
    target.scroll_swipeRefreshLayout = null;
    target.iv_sex = null;
    target.tv_my_username = null;
    target.iv_takephoto = null;
    target.tv_edit = null;
    target.tv_money = null;
    target.tv_grade = null;
    target.tv_signin = null;
    target.nestedScrollView = null;
    target.tv_focus = null;
    target.tv_sign_tab = null;
    target.iv_photo_bg = null;

    // Removing the listeners stops a late click from calling onClick on the unbound activity;
    // these fields are non-null here because the constructor either set all of them or threw.
    rivUsericonView.setOnClickListener(null);
    rivUsericonView = null;
    ivTakephotoView.setOnClickListener(null);
    ivTakephotoView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvGradeView.setOnClickListener(null);
    tvGradeView = null;
    tvSigninView.setOnClickListener(null);
    tvSigninView = null;
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
