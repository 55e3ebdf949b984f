/*
 * Wires WebAndRecyclerActivity's layout into its fields and routes six clickable views to the
 * activity's single onClick method, then undoes both on unbind. Views that need only a click
 * listener are held in private fields here rather than on the activity, so unbind can still detach
 * their listeners. Every lookup is required, so a missing id throws during construction with a
 * message naming the field or method. Construction must therefore follow setting the activity's
 * content view, and unbind may run only once afterwards.
 */
package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.DivergeViewSecond;
import tide.juyun.com.ui.view.FlutteringLayout;

import calberia.app.zsqd.R;

public class WebAndRecyclerActivity_ViewBinding implements Unbinder {
  private WebAndRecyclerActivity target;

  /**
   * Kept only so unbind can remove the listeners installed on these views.
   */
  private View ivCollectView;
  private View newsDetailCloseView;
  private View rLMessageCountView;
  private View ivShareView;
  private View newsDetailBackView;
  private View btSharePopView;

  public WebAndRecyclerActivity_ViewBinding(WebAndRecyclerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public WebAndRecyclerActivity_ViewBinding(final WebAndRecyclerActivity target, View source) {
    this.target = target;

    View view;
    target.news_detail_top_title = Utils.findRequiredViewAsType(source, R.id.news_detail_top_title, "field 'news_detail_top_title'", TextView.class);
    target.flutteringLayout = Utils.findRequiredViewAsType(source, R.id.flutteringLayout, "field 'flutteringLayout'", FlutteringLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.iv_commnet = Utils.findRequiredViewAsType(source, R.id.iv_commnet, "field 'iv_commnet'", ImageView.class);
    // The lookup and the cast are separate steps because this view serves both a field and a click
    // handler; the same View is also stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // dispatched, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same onClick with the clicked view, so the activity must tell
        // them apart by that view.
        target.onClick(p0);
      }
    });
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.divergeView = Utils.findRequiredViewAsType(source, R.id.divergeView, "field 'divergeView'", DivergeViewSecond.class);
    view = Utils.findRequiredView(source, R.id.news_detail_close, "field 'news_detail_close' and method 'onClick'");
    target.news_detail_close = Utils.castView(view, R.id.news_detail_close, "field 'news_detail_close'", ImageView.class);
    newsDetailCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the ones after it get click handling only; no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "method 'onClick'");
    rLMessageCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from a library's resource class, not the app's, so the layout must contain a
    // view with that library id.
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_share, "method 'onClick'");
    ivShareView = view;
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
    view = Utils.findRequiredView(source, R.id.bt_share_pop, "method 'onClick'");
    btSharePopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebAndRecyclerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.news_detail_top_title = null;
    target.flutteringLayout = null;
    target.loadingView = null;
    target.ll_comment = null;
    target.et_comment = null;
    target.iv_commnet = null;
    target.iv_collect = null;
    target.tv_message_count = null;
    target.swipeLayout = null;
    target.recyclerview = null;
    target.divergeView = null;
    target.news_detail_close = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    newsDetailCloseView.setOnClickListener(null);
    newsDetailCloseView = null;
    rLMessageCountView.setOnClickListener(null);
    rLMessageCountView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    newsDetailBackView.setOnClickListener(null);
    newsDetailBackView = null;
    btSharePopView.setOnClickListener(null);
    btSharePopView = null;
  }
}
