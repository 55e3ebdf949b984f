/*
 * Connects CommunityDetailActivity to its layout. The constructor writes nine views into the
 * activity's fields and routes clicks on five views to its single onClick. Each lookup fails at
 * once if its id is missing from the layout. unbind sets the fields to null, detaches the
 * listeners and can run only once.
 */
package tide.juyun.com.ui.activitys;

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

import calberia.app.zsqd.R;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  private CommunityDetailActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners; only iv_collect is also exposed
   * as a field.
   */
  private View view2131297720;

  private View view2131297091;

  private View view2131296978;

  private View view2131297549;

  private View view2131296439;

  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be bound.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    target.news_detail_top_title = Utils.findRequiredViewAsType(source, R.id.news_detail_top_title, "field 'news_detail_top_title'", TextView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.iv_commnet = Utils.findRequiredViewAsType(source, R.id.iv_commnet, "field 'iv_commnet'", ImageView.class);
    // This view is both a field and a click target. It is found once, then cast to ImageView for
    // the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    view2131296978 = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    // This view and the three below are click targets only; the activity has no fields for them,
    // so onClick must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "method 'onClick'");
    view2131297720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'onClick'");
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share_pop, "method 'onClick'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_detail_top_title = null;
    target.ll_comment = null;
    target.et_comment = null;
    target.iv_commnet = null;
    target.iv_collect = null;
    target.tv_message_count = null;
    target.swipeLayout = null;
    target.recyclerview = null;
    target.loadingView = null;

    // Removing the listeners means these views no longer reach the activity through the anonymous
    // listeners that capture target.
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131297720.setOnClickListener(null);
    view2131297720 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
