/*
 * Connects NewsFragmentIndicator to its inflated layout in the same way. The constructor finds
 * each required view in source, fills the fragment's fields and attaches debounced listeners that
 * route seven views' clicks to the single target.onClick. Unlike the NewsFragmentIndicatorOther
 * binding, iv_home_top here is click-only, while iv_home_top_new_mine is both a field and
 * clickable. This binding also adds two channel layouts, two message-count text views and
 * iv_scan_gray. unbind undoes all of this once and throws on a second call.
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

import calberia.app.zsqd.R;

public class NewsFragmentIndicator_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a repeated call.
   */
  private NewsFragmentIndicator target;

  /**
   * Each of these seven fields holds one clickable view so unbind can detach its listener. Four of
   * them (btn_home_top_search, rl_search, iv_home_top and iv_scan_gray) have no fragment field, so
   * these fields are the binding's only reference to them.
   */
  private View view2131297017;

  private View view2131297252;

  private View view2131297253;

  private View view2131296455;

  private View view2131297885;

  private View view2131297016;

  private View view2131297076;

  public NewsFragmentIndicator_ViewBinding(final NewsFragmentIndicator target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes findRequiredViewAsType throw. Construction
    // then fails instead of leaving a null field.
    target.view_status = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'view_status'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_home_top_title = Utils.findRequiredViewAsType(source, R.id.tv_home_top_title, "field 'tv_home_top_title'", TextView.class);
    target.rl_home_top = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rl_home_top'", RelativeLayout.class);
    // Using findRequiredView and then castView lets one lookup serve both the field and the click
    // handler. The combined description names both uses in any failure message.
    view = Utils.findRequiredView(source, R.id.iv_home_top_new_mine, "field 'iv_home_top_new_mine' and method 'onClick'");
    target.iv_home_top_new_mine = Utils.castView(view, R.id.iv_home_top_new_mine, "field 'iv_home_top_new_mine'", ImageView.class);
    view2131297017 = view;
    // The debouncing listener lets a fast double tap through only once. Every listener forwards to
    // target.onClick, so that method has to branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_home_top_new_mine = Utils.findRequiredViewAsType(source, R.id.rl_home_top_new_mine, "field 'rl_home_top_new_mine'", RelativeLayout.class);
    target.ll_top_new = Utils.findRequiredViewAsType(source, R.id.ll_top_new, "field 'll_top_new'", LinearLayout.class);
    target.tv_title_tab = Utils.findRequiredViewAsType(source, R.id.tv_title_tab, "field 'tv_title_tab'", TextView.class);
    target.ll_ml = Utils.findRequiredViewAsType(source, R.id.ll_ml, "field 'll_ml'", LinearLayout.class);
    target.channel_add_im = Utils.findRequiredViewAsType(source, R.id.channel_add_im, "field 'channel_add_im'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_channel, "field 'll_channel' and method 'onClick'");
    target.ll_channel = Utils.castView(view, R.id.ll_channel, "field 'll_channel'", LinearLayout.class);
    view2131297252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_channel_add = Utils.findRequiredViewAsType(source, R.id.rl_channel_add, "field 'rl_channel_add'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_channel2, "field 'll_channel2' and method 'onClick'");
    target.ll_channel2 = Utils.castView(view, R.id.ll_channel2, "field 'll_channel2'", LinearLayout.class);
    view2131297253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.channel_total = Utils.findRequiredViewAsType(source, R.id.channel_total, "field 'channel_total'", RelativeLayout.class);
    target.msgNumMe = Utils.findRequiredViewAsType(source, R.id.msgNumMe, "field 'msgNumMe'", TextView.class);
    target.msgNumMe2 = Utils.findRequiredViewAsType(source, R.id.msgNumMe2, "field 'msgNumMe2'", TextView.class);
    // From here on, views are bound only for clicks. Each one is found without a cast and kept
    // only in the binding's own field.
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
    view = Utils.findRequiredView(source, R.id.iv_home_top, "method 'onClick'");
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_gray, "method 'onClick'");
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragmentIndicator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any later unbind call into the IllegalStateException above.
    this.target = null;

    // Only the fields the constructor assigned are cleared here, which drops the fragment's
    // references to the old view tree.
    target.view_status = null;
    target.tablayout = null;
    target.viewPager = null;
    target.tv_home_top_title = null;
    target.rl_home_top = null;
    target.iv_home_top_new_mine = null;
    target.rl_home_top_new_mine = null;
    target.ll_top_new = null;
    target.tv_title_tab = null;
    target.ll_ml = null;
    target.channel_add_im = null;
    target.ll_channel = null;
    target.rl_channel_add = null;
    target.ll_channel2 = null;
    target.channel_total = null;
    target.msgNumMe = null;
    target.msgNumMe2 = null;

    // Detaching each listener removes the view's hold on a listener that captures target. After
    // that, the binding forgets the view.
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
  }
}
