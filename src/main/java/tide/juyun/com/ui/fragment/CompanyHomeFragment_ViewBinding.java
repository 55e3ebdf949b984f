/*
 * Connects CompanyHomeFragment's view fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it and stores it into the fragment, and
 * sends three clicks to target.onClick. unbind undoes all of this once, nulling the fields and
 * removing the listeners so the view tree no longer holds the fragment.
 */
package tide.juyun.com.ui.fragment;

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

public class CompanyHomeFragment_ViewBinding implements Unbinder {
  private CompanyHomeFragment target;

  private View ivHomeTopNewMineView;

  private View interstingTopicMineView;

  private View newsDetailBackView;

  /**
   * Each findRequired call fails at bind time with the quoted field or method name when the id is
   * missing or has the wrong type, so a layout change shows up as soon as the view is bound rather
   * than as a later null.
   */
  public CompanyHomeFragment_ViewBinding(final CompanyHomeFragment target, View source) {
    this.target = target;

    View view;
    target.rv_province = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rv_province'", RecyclerView.class);
    target.rv_school = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rv_school'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_status = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'view_status'", TextView.class);
    target.ll_top_new = Utils.findRequiredViewAsType(source, R.id.ll_top_new, "field 'll_top_new'", LinearLayout.class);
    target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ResizableImageView.class);
    target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tv_search_hint'", TextView.class);
    // This view alone is resolved through listen.juyun.com.R, while every other id here comes from
    // calberia.app.zsqd.R.
    target.iv_search_gray = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.iv_search_gray, "field 'iv_search_gray'", ImageView.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.msgNumMe = Utils.findRequiredViewAsType(source, R.id.msgNumMe, "field 'msgNumMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_top_new_mine, "method 'onClick'");
    ivHomeTopNewMineView = view;
    // Uses Butter Knife's debouncing listener, which drops a second click that arrives before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intersting_topic_mine, "method 'onClick'");
    interstingTopicMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'onClick'");
    newsDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second unbind throws, because target is cleared on the first call. Clearing the listeners
   * matters: the anonymous listeners capture the fragment.
   */
  @Override
  public void unbind() {
    CompanyHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_province = null;
    target.rv_school = null;
    target.tv_title = null;
    target.view_status = null;
    target.ll_top_new = null;
    target.iv_home_bg = null;
    target.tv_search_hint = null;
    target.iv_search_gray = null;
    target.iv_scan = null;
    target.rl_search = null;
    target.msgNumMe = null;

    ivHomeTopNewMineView.setOnClickListener(null);
    ivHomeTopNewMineView = null;
    interstingTopicMineView.setOnClickListener(null);
    interstingTopicMineView = null;
    newsDetailBackView.setOnClickListener(null);
    newsDetailBackView = null;
  }
}
