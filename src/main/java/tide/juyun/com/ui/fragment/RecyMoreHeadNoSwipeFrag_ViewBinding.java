/*
 * Links RecyMoreHeadNoSwipeFrag's view fields to the views in an inflated layout by resource id.
 * Every lookup is required, so a missing or wrongly typed view fails during construction.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.NestedScrollWebView;

import calberia.app.zsqd.R;

public class RecyMoreHeadNoSwipeFrag_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is set to null by unbind.
   */
  private RecyMoreHeadNoSwipeFrag target;

  @UiThread
  public RecyMoreHeadNoSwipeFrag_ViewBinding(RecyMoreHeadNoSwipeFrag target, View source) {
    // The target is stored first so that unbind can later reach the same fragment; mWebView must
    // be a NestedScrollWebView.
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", ImageView.class);
    target.btn_favor = Utils.findRequiredViewAsType(source, R.id.btn_favor, "field 'btn_favor'", ImageView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageView.class);
    target.mReportImg = Utils.findRequiredViewAsType(source, R.id.report_img, "field 'mReportImg'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", NestedScrollWebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecyMoreHeadNoSwipeFrag target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds views from the old layout.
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
