/*
 * Links RecyViewMorHeadVideoCastFrag's fields to views in its layout, including a
 * SwipeRefreshLayout and a plain WebView. Each view is required, so a missing id or a wrong type
 * throws during construction, before any field is used.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class RecyViewMorHeadVideoCastFrag_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind clears this reference after nulling the fragment's
   * fields.
   */
  private RecyViewMorHeadVideoCastFrag target;

  @UiThread
  public RecyViewMorHeadVideoCastFrag_ViewBinding(RecyViewMorHeadVideoCastFrag target,
      View source) {
    // The fragment is kept so that unbind can null the same fields later; swipeLayout and
    // loadingView must exist in this layout.
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", ImageView.class);
    target.btn_favor = Utils.findRequiredViewAsType(source, R.id.btn_favor, "field 'btn_favor'", ImageView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageView.class);
    target.mReportImg = Utils.findRequiredViewAsType(source, R.id.report_img, "field 'mReportImg'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecyViewMorHeadVideoCastFrag target = this.target;
    // Calling unbind again after a clear throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, in the same order, so none of them keeps
    // a view from a destroyed layout.
    target.swipeLayout = null;
    target.recyclerview = null;
    target.mBottomBar = null;
    target.comment = null;
    target.btn_comment = null;
    target.btn_favor = null;
    target.btn_share = null;
    target.mReportImg = null;
    target.mWebView = null;
    target.loadingView = null;
  }
}
