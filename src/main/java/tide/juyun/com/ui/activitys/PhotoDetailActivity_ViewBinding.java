/*
 * Binds the photo detail screen's views from the layout into fields of a PhotoDetailActivity and
 * sends taps on six of them to the activity's single onClick method. The constructor looks up each
 * view by id under a root view, casts it where the field needs a concrete type, and attaches a
 * debouncing click listener to the clickable ones. It keeps those clickable views in its own
 * fields so that unbind can later detach their listeners. unbind then clears both the activity's
 * fields and its own, and it may run only once per binding.
 */
package tide.juyun.com.ui.activitys;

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

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  private View rlShareView;

  private View ivCollectView;

  private View rlBackView;

  private View rlMessageCountView;

  private View ivShareView;

  private View rlSearchView;

  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched in the whole
    // window; the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleTv'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.layou_title_bar = Utils.findRequiredView(source, R.id.layou_title_bar, "field 'layou_title_bar'");
    // One local is reused for every clickable view; the description string passed with it names
    // the field and method, so a missing id produces a readable error.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    // Kept separately from the activity field so unbind can still reach the view to remove its
    // listener after clearing target.rl_share.
    rlShareView = view;
    // Butterknife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_photodetail = Utils.findRequiredViewAsType(source, R.id.ll_photodetail, "field 'll_photodetail'", LinearLayout.class);
    // The back, message count, share and search views are bound for clicks only, with no activity
    // field, so these member fields are the sole references to them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "method 'onClick'");
    rlMessageCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the R class of the com.chad.librarywl library, not from the app's R, so
    // the layout must use that library's iv_share id.
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_share, "method 'onClick'");
    ivShareView = view;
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
  }

  @Override
  public void unbind() {
    PhotoDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent before the fields are cleared.
    this.target = null;

    target.mTitleTv = null;
    target.size = null;
    target.layou_title_bar = null;
    target.rl_share = null;
    target.et_comment = null;
    target.tv_message_count = null;
    target.iv_collect = null;
    target.ll_comment = null;
    target.ll_photodetail = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it reachable.
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlMessageCountView.setOnClickListener(null);
    rlMessageCountView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
