/*
 * Wires the layout of a NewsFragmentIndicatorImg to that fragment. The constructor looks up each
 * id in source, checks its type and stores it in a target field. Seven views also get a click
 * listener that forwards to target.onClick; four of these exist only for clicks and have no field.
 * References to those seven views are kept here so that unbind can remove their listeners after it
 * nulls every target field.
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

public class NewsFragmentIndicatorImg_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and a second unbind fails.
   */
  private NewsFragmentIndicatorImg target;

  /**
   * The seven clickable views are held here only so that unbind can clear their listeners.
   */
  private View ivHomeTopNewMineView;

  private View llChannelView;

  private View llChannel2View;

  private View btnHomeTopSearchView;

  private View rlSearchView;

  private View ivHomeTopView;

  private View ivScanView;

  public NewsFragmentIndicatorImg_ViewBinding(final NewsFragmentIndicatorImg target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType throws, naming the given field in its message, when the id is
    // missing or the view has another type.
    target.view_status = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'view_status'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_home_top_title = Utils.findRequiredViewAsType(source, R.id.tv_home_top_title, "field 'tv_home_top_title'", TextView.class);
    target.rl_home_top = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rl_home_top'", RelativeLayout.class);
    // For views that are both a field and a click target, one lookup serves both: the view is
    // found once, cast for the field and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_home_top_new_mine, "field 'iv_home_top_new_mine' and method 'onClick'");
    target.iv_home_top_new_mine = Utils.castView(view, R.id.iv_home_top_new_mine, "field 'iv_home_top_new_mine'", ImageView.class);
    ivHomeTopNewMineView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before passing one to onClick, which
    // can branch on the view's id.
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
    llChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_channel_add = Utils.findRequiredViewAsType(source, R.id.rl_channel_add, "field 'rl_channel_add'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_channel2, "field 'll_channel2' and method 'onClick'");
    target.ll_channel2 = Utils.castView(view, R.id.ll_channel2, "field 'll_channel2'", LinearLayout.class);
    llChannel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.channel_total = Utils.findRequiredViewAsType(source, R.id.channel_total, "field 'channel_total'", RelativeLayout.class);
    target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ImageView.class);
    target.msgNumMe = Utils.findRequiredViewAsType(source, R.id.msgNumMe, "field 'msgNumMe'", TextView.class);
    target.msgNumMe2 = Utils.findRequiredViewAsType(source, R.id.msgNumMe2, "field 'msgNumMe2'", TextView.class);
    // From here on the views only need a click handler, so they are stored for unbind but not
    // assigned to target.
    view = Utils.findRequiredView(source, R.id.btn_home_top_search, "method 'onClick'");
    btnHomeTopSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_top, "method 'onClick'");
    ivHomeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragmentIndicatorImg target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed views.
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
    target.iv_home_bg = null;
    target.msgNumMe = null;
    target.msgNumMe2 = null;

    // The listeners hold target, so clearing them stops the views from keeping the fragment
    // reachable.
    ivHomeTopNewMineView.setOnClickListener(null);
    ivHomeTopNewMineView = null;
    llChannelView.setOnClickListener(null);
    llChannelView = null;
    llChannel2View.setOnClickListener(null);
    llChannel2View = null;
    btnHomeTopSearchView.setOnClickListener(null);
    btnHomeTopSearchView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    ivHomeTopView.setOnClickListener(null);
    ivHomeTopView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
