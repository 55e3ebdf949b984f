/*
 * Looks up each view the fragment uses in the given root view and stores it in the fragment's
 * fields, then wires a click handler on the top "mine" image that forwards to the fragment's
 * onClick. Every lookup is required, so a layout missing any of these ids makes the constructor
 * throw. unbind reverses this: it nulls every field, detaches the click listener, and may be
 * called only once per binding.
 */
package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.ResizableImageView;

import calberia.app.zsqd.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  /**
   * Kept so unbind can detach the click listener, since the fragment's own field is nulled first.
   */
  private View homeTopNewMineView;

  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.view_status = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'view_status'", TextView.class);
    // This id, and those on the next line and at iv_search_gray, come from the listen.juyun.com
    // resource class rather than the app's own.
    target.textView = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.textView, "field 'textView'", TextView.class);
    target.view_divider = Utils.findRequiredView(source, listen.juyun.com.R.id.view_divider, "field 'view_divider'");
    target.mReportImg = Utils.findRequiredViewAsType(source, R.id.report_img, "field 'mReportImg'", ImageView.class);
    target.ll_top_new = Utils.findRequiredViewAsType(source, R.id.ll_top_new, "field 'll_top_new'", LinearLayout.class);
    target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ResizableImageView.class);
    target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tv_search_hint'", TextView.class);
    target.iv_search_gray = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.iv_search_gray, "field 'iv_search_gray'", ImageView.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    // Fetched as a plain View so the same reference can be cast into the field, stored for unbind,
    // and given the listener.
    View view = Utils.findRequiredView(source, R.id.iv_home_top_new_mine, "field 'iv_home_top_new_mine' and method 'onClick'");
    target.iv_home_top_new_mine = Utils.castView(view, R.id.iv_home_top_new_mine, "field 'iv_home_top_new_mine'", ImageView.class);
    homeTopNewMineView = view;
    // The debouncing listener collapses rapid repeat taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.msgNumMe = Utils.findRequiredViewAsType(source, R.id.msgNumMe, "field 'msgNumMe'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // Clearing target right after this check makes a second unbind fail here rather than silently
    // succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerview = null;
    target.view_status = null;
    target.textView = null;
    target.view_divider = null;
    target.mReportImg = null;
    target.ll_top_new = null;
    target.iv_home_bg = null;
    target.tv_search_hint = null;
    target.iv_search_gray = null;
    target.iv_scan = null;
    target.iv_home_top_new_mine = null;
    target.rl_search = null;
    target.msgNumMe = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    homeTopNewMineView.setOnClickListener(null);
    homeTopNewMineView = null;
  }
}
