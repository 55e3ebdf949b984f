/*
 * Looks up the report detail screen's views in a root view and stores them in the activity's
 * fields. It also sends clicks on two views to the activity's onClick, and unbind undoes both. The
 * constructor must run after the layout is inflated, because each lookup fails when its view is
 * absent. unbind may run only once.
 */
package tide.juyun.com.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  private ReportDetailActivity target;

  /**
   * Holds the clickable view so that unbind can detach its listener later. The activity keeps no
   * field for this view, so only the binding can reach it.
   */
  private View view2131297885;

  private View view2131297549;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws instead of returning null when the id is missing or the view has another type, and
    // names the field in the message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.title_name  = Utils.findRequiredViewAsType(source, R.id.news_detail_top_title, "field 'title_name'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    view2131297885 = view;
    // The debouncing listener drops clicks that come in quick succession and passes the clicked
    // view to onClick. onClick serves both views, so it must tell the two sources apart by that
    // view.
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
  }

  @Override
  public void unbind() {
    ReportDetailActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerview = null;
    target.title_name = null;
    target.et_comment = null;
    target.iv_collect = null;
    target.tv_message_count = null;

    // Removing the listeners releases the anonymous listeners' hold on the old activity.
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
  }
}
