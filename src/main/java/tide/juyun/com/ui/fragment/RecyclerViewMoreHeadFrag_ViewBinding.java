/*
 * Binds the ten views of a RecyclerViewMoreHeadFrag from its inflated root in one pass and
 * releases them on unbind. The fields are assigned directly on the target, so each one must be
 * reachable from this package. The binder keeps its own reference to the target only so that
 * unbind can reach those fields and detect a repeated call.
 */
package tide.juyun.com.ui.fragment;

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

public class RecyclerViewMoreHeadFrag_ViewBinding implements Unbinder {
  private RecyclerViewMoreHeadFrag target;

  public RecyclerViewMoreHeadFrag_ViewBinding(RecyclerViewMoreHeadFrag target, View source) {
    this.target = target;

    // Ids and field types must match the layout. A missing view, or a view of another class, stops
    // binding at that line with an error naming the field, and the fields after it stay unset.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", ImageView.class);
    target.btn_favor = Utils.findRequiredViewAsType(source, R.id.btn_favor, "field 'btn_favor'", ImageView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageView.class);
    target.mReportImg = Utils.findRequiredViewAsType(source, R.id.report_img, "field 'mReportImg'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.loadingView=Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerViewMoreHeadFrag target = this.target;
    // A null target means unbind has already run, and throwing here keeps the clearing one-time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerview = null;
    target.mBottomBar = null;
    target.comment = null;
    target.btn_comment = null;
    target.btn_favor = null;
    target.btn_share = null;
    target.mReportImg = null;
    target.mWebView = null;
    // The views are nulled only after the target reference is dropped, so a failure partway
    // through still leaves the binder marked as cleared.
    target.loadingView=null;
  }
}
