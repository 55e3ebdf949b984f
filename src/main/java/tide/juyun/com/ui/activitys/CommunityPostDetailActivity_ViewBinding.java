/*
 * Connects CommunityPostDetailActivity's view fields and click handling to its layout. The
 * constructor finds each required view under source, stores it in the activity's field, and gives
 * clickable views a DebouncingOnClickListener that forwards to target.OnClick. It also keeps each
 * clickable view in a private field. unbind reverses all of this: it nulls the activity's fields
 * and detaches and drops the listeners, and it may be called only once.
 */
package tide.juyun.com.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.theme.ColorTextView;

import calberia.app.zsqd.R;

public class CommunityPostDetailActivity_ViewBinding implements Unbinder {
  private CommunityPostDetailActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners, including views the
   * activity has no field for.
   */
  private View view2131297776;

  private View view2131296978;

  private View view2131297797;

  private View view2131297091;

  private View view2131297720;

  /**
   * Searches the whole window, so the activity's content view must be set before this runs.
   */
  public CommunityPostDetailActivity_ViewBinding(CommunityPostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityPostDetailActivity_ViewBinding(final CommunityPostDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and castView checks the type; the message names
    // both the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'OnClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view2131297776 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches OnClick once; OnClick gets the tapped view and must tell the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", ColorTextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'OnClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rl_delete' and method 'OnClick'");
    target.rl_delete = Utils.castView(view, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    view2131297797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    // Wired for clicks only, with no activity field. Its id comes from the com.chad.librarywl
    // resource class, so that id must exist in the inflated layout.
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_share, "method 'OnClick'");
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Also click-only; OnClick receives this view like the others.
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "method 'OnClick'");
    view2131297720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityPostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.swipeLayout = null;
    target.recyclerview = null;
    target.title_name = null;
    target.et_comment = null;
    target.iv_collect = null;
    target.rl_delete = null;
    target.ll_comment = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view2131297776.setOnClickListener(null);
    view2131297776 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131297797.setOnClickListener(null);
    view2131297797 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131297720.setOnClickListener(null);
    view2131297720 = null;
  }
}
