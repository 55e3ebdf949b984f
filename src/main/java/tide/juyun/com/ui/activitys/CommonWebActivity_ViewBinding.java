/*
 * Connects CommonWebActivity to its layout. The constructor looks up six views by id and writes
 * them into the activity's fields; any missing view makes the lookup fail at once. It also routes
 * clicks on three views to the activity's onClick. unbind undoes all of this, and it can run only
 * once.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view2131297549;

  private View view2131297156;

  private View view2131297000;

  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.news_detail_webview, "field 'webview'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.news_detail_top_title = Utils.findRequiredViewAsType(source, R.id.news_detail_top_title, "field 'news_detail_top_title'", TextView.class);
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
    target.error_parent = Utils.findRequiredView(source, R.id.error_parent, "field 'error_parent'");
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'onClick'");
    view2131297549 = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_error, "method 'onClick'");
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_error_back, "method 'onClick'");
    view2131297000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loadingView = null;
    target.news_detail_top_title = null;
    target.ll_webview = null;
    target.error_parent = null;
    target.top_layout = null;

    // Removing the listeners means the views no longer hold the activity through these anonymous
    // classes, which capture target.
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
  }
}
