/*
 * Wires NewsFragmentIndicatorOther to the views of a layout that has already been inflated. The
 * constructor looks up each required view in source and assigns it to the matching fragment field.
 * On seven of these views it installs a debounced listener that forwards every click to
 * target.onClick, whichever view was tapped. The binding keeps its own references to the fragment
 * and to each clickable view because unbind needs them to undo this work. The only order the code
 * needs is construction first and then at most one unbind, since a second unbind throws.
 */
package tide.juyun.com.ui.fragment;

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
import tide.juyun.com.ui.view.ResizableImageView;

import calberia.app.zsqd.R;

public class NewsFragmentIndicatorOther_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value is how unbind tells
   * that the bindings were already cleared.
   */
  private NewsFragmentIndicatorOther target;

  /**
   * view2131298329 and the View fields below each keep one clickable view, so unbind can remove
   * its listener even after the fragment's own field has been nulled. Two of them, view2131297017
   * and view2131296455, have no matching fragment field at all.
   */
  private View view2131298329;

  private View view2131298449;

  private View view2131298330;

  private View view2131298450;

  private View view2131297885;

  private View view2131297017;

  private View view2131296455;

  public NewsFragmentIndicatorOther_ViewBinding(final NewsFragmentIndicatorOther target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if source has no view with that id or if the view is
    // of the wrong class. The layout must therefore contain every one of these views, or
    // construction fails.
    target.view_status = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'view_status'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_home_top_title = Utils.findRequiredViewAsType(source, R.id.tv_home_top_title, "field 'tv_home_top_title'", TextView.class);
    target.iv_home_top = Utils.findRequiredViewAsType(source, R.id.iv_home_top, "field 'iv_home_top'", ImageView.class);
    target.rl_home_top = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rl_home_top'", RelativeLayout.class);
    // For a clickable field, the view is found once, cast into the fragment field, stored in the
    // binding and given a listener. The description string names both uses, so a missing view
    // reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.tv_hot_topic, "field 'tv_hot_topic' and method 'onClick'");
    target.tv_hot_topic = Utils.castView(view, R.id.tv_hot_topic, "field 'tv_hot_topic'", TextView.class);
    view2131298329 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once. All seven listeners call the same
    // target.onClick, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_submit, "field 'tv_publish_submit' and method 'onClick'");
    target.tv_publish_submit = Utils.castView(view, R.id.tv_publish_submit, "field 'tv_publish_submit'", TextView.class);
    view2131298449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_topic_ll, "field 'tv_hot_topic_ll' and method 'onClick'");
    target.tv_hot_topic_ll = Utils.castView(view, R.id.tv_hot_topic_ll, "field 'tv_hot_topic_ll'", TextView.class);
    view2131298330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_submit_ll, "field 'tv_publish_submit_ll' and method 'onClick'");
    target.tv_publish_submit_ll = Utils.castView(view, R.id.tv_publish_submit_ll, "field 'tv_publish_submit_ll'", TextView.class);
    view2131298450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_top_new = Utils.findRequiredViewAsType(source, R.id.ll_top_new, "field 'll_top_new'", LinearLayout.class);
    target.tv_title_tab = Utils.findRequiredViewAsType(source, R.id.tv_title_tab, "field 'tv_title_tab'", TextView.class);
    target.ll_ml = Utils.findRequiredViewAsType(source, R.id.ll_ml, "field 'll_ml'", LinearLayout.class);
    target.rl_channel_add = Utils.findRequiredViewAsType(source, R.id.rl_channel_add, "field 'rl_channel_add'", RelativeLayout.class);
    target.channel_total = Utils.findRequiredViewAsType(source, R.id.channel_total, "field 'channel_total'", RelativeLayout.class);
    target.rl_home_top_new_mine = Utils.findRequiredViewAsType(source, R.id.rl_home_top_new_mine, "field 'rl_home_top_new_mine'", RelativeLayout.class);
    target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tv_search_hint'", TextView.class);
    // This id is read from listen.juyun.com.R, not from the app's own R class used everywhere else
    // in this constructor.
    target.iv_search_gray = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.iv_search_gray, "field 'iv_search_gray'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'onClick'");
    target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    view2131297885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ResizableImageView.class);
    // iv_home_top_new_mine and btn_home_top_search are bound only for clicks. The fragment keeps
    // no field for them, so the binding's own fields are the only reference to them here.
    view = Utils.findRequiredView(source, R.id.iv_home_top_new_mine, "method 'onClick'");
    view2131297017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_top_search, "method 'onClick'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragmentIndicatorOther target = this.target;
    // Because target is cleared before anything else, a repeat call hits this check and throws
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object itself lives on.
    target.view_status = null;
    target.tablayout = null;
    target.viewPager = null;
    target.tv_home_top_title = null;
    target.iv_home_top = null;
    target.rl_home_top = null;
    target.tv_hot_topic = null;
    target.tv_publish_submit = null;
    target.tv_hot_topic_ll = null;
    target.tv_publish_submit_ll = null;
    target.ll_top_new = null;
    target.tv_title_tab = null;
    target.ll_ml = null;
    target.rl_channel_add = null;
    target.channel_total = null;
    target.rl_home_top_new_mine = null;
    target.tv_search_hint = null;
    target.iv_search_gray = null;
    target.rl_search = null;
    target.iv_home_bg = null;

    // Removing each listener breaks the link from the view back to an anonymous listener that
    // captures target. Nulling the stored view then drops the binding's last reference to it.
    view2131298329.setOnClickListener(null);
    view2131298329 = null;
    view2131298449.setOnClickListener(null);
    view2131298449 = null;
    view2131298330.setOnClickListener(null);
    view2131298330 = null;
    view2131298450.setOnClickListener(null);
    view2131298450 = null;
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
