/*
 * Binds SimpleNewsDetailActivity's views from its inflated activity_simplenewsdetail layout, with onClick on
 * rl_back and iv_test and doShare on rl_share, as ButterKnife's generated binder would; the build runs no
 * annotation processor.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import tide.juyun.com.ui.view.theme.ColorTextView;

public class SimpleNewsDetailActivity_ViewBinding implements Unbinder {
  private SimpleNewsDetailActivity target;

  /**
   * One held view for each click-wired id, so unbind can remove each listener; iv_test has no
   * activity field, so this is its only reference.
   */
  private View viewRlBack;

  private View viewIvTest;

  private View viewRlShare;

  /**
   * A missing id, or a view of another class, makes the lookups below throw IllegalStateException
   * with the quoted description.
   */
  public SimpleNewsDetailActivity_ViewBinding(final SimpleNewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // title_name is a ColorTextView, so the layout's title_name must be that class for the cast to
    // pass.
    target.title_name = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.title_name, "field 'title_name'", ColorTextView.class);
    target.webview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, calberia.app.zsqd.R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_test is wired to onClick without a field, so it shares the handler with rl_back, which
    // tells them apart by the view it receives.
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.iv_test, "method 'onClick'");
    viewIvTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_web = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.ll_web, "field 'll_web'", LinearLayout.class);
    // rl_share's click goes to doShare, which takes no argument, so the tapped view is not passed
    // on.
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.rl_share, "field 'rl_share' and method 'doShare'");
    target.rl_share = Utils.castView(view, calberia.app.zsqd.R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
    // loadingView is bound as a plain View, so the layout may use any view class for it.
    target.loadingView = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.loadingView, "field 'loadingView'", View.class);
  }

  @Override
  public void unbind() {
    SimpleNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the six fields set in the constructor; the three click-wired views are handled below
    // through the held references.
    target.title_name = null;
    target.webview = null;
    target.rl_back = null;
    target.ll_web = null;
    target.rl_share = null;
    target.loadingView = null;

    // Each held view loses its listener and its reference, so neither the views nor the listener
    // closures keep the activity reachable through this binding.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewIvTest.setOnClickListener(null);
    viewIvTest = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;
  }
}
