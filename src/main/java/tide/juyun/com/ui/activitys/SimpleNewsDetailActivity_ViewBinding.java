/*
 * Binds SimpleNewsDetailActivity's views from its inflated activity_simplenewsdetail layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import tide.juyun.com.ui.view.theme.ColorTextView;

public class SimpleNewsDetailActivity_ViewBinding implements Unbinder {
  private SimpleNewsDetailActivity target;

  public SimpleNewsDetailActivity_ViewBinding(SimpleNewsDetailActivity target, View source) {
    this.target = target;

    target.title_name = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.title_name, "field 'title_name'", ColorTextView.class);
    target.webview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.webview, "field 'webview'", WebView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.ll_web = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.ll_web, "field 'll_web'", LinearLayout.class);
    target.rl_share = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.loadingView, "field 'loadingView'", View.class);
  }

  @Override
  public void unbind() {
    SimpleNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.webview = null;
    target.rl_back = null;
    target.ll_web = null;
    target.rl_share = null;
    target.loadingView = null;
  }
}
