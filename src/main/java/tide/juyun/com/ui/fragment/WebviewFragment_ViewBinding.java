/*
 * Binds WebviewFragment's web page, loading, error and title views from the root view `source`
 * into the fragment's fields. It also sends taps on one header icon to the fragment's onClick.
 * unbind() clears those fields and detaches that one listener, and it can run only once per
 * instance.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.ResizableImageView;

import calberia.app.zsqd.R;

public class WebviewFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is nulled by unbind() so that a repeat call throws.
   */
  private WebviewFragment target;

  /**
   * The only view given a listener. It is kept so that unbind() can detach it.
   */
  private View view7f0902f9;

  public WebviewFragment_ViewBinding(final WebviewFragment target, View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    // The field ll_webview is filled from the id ll_web. The field name and the id differ, so
    // search for both when renaming either one.
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_webview'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // error_parent and view_status are bound as plain View, with no cast, so any view class at
    // those ids is accepted.
    target.error_parent = Utils.findRequiredView(source, R.id.error_parent, "field 'error_parent'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_status = Utils.findRequiredView(source, R.id.view_status, "field 'view_status'");
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", RelativeLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.ll_top_new = Utils.findRequiredViewAsType(source, R.id.ll_top_new, "field 'll_top_new'", LinearLayout.class);
    target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ResizableImageView.class);
    target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tv_search_hint'", TextView.class);
    target.iv_search_gray = Utils.findRequiredViewAsType(source, R.id.iv_search_gray, "field 'iv_search_gray'", ImageView.class);
    target.msgNumMe = Utils.findRequiredViewAsType(source, R.id.msgNumMe, "field 'msgNumMe'", TextView.class);
    // This icon is bound for clicks only. It has no fragment field, so view7f0902f9 is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.iv_home_top_new_mine, "method 'onClick'");
    view7f0902f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's onClick receives the icon itself as p0.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebviewFragment target = this.target;
    // The first unbind() leaves target null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.ll_webview = null;
    target.webview = null;
    target.error_parent = null;
    target.tv_title = null;
    target.view_status = null;
    target.ll_title = null;
    target.rl_search = null;
    target.ll_top_new = null;
    target.iv_home_bg = null;
    target.tv_search_hint = null;
    target.iv_search_gray = null;
    target.msgNumMe = null;

    // The listener captures the fragment, so it is removed before the reference is dropped.
    view7f0902f9.setOnClickListener(null);
    view7f0902f9 = null;
  }
}
