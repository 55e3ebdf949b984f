/*
 * Looks up ten views inside a fragment's inflated root view and writes each one straight into that
 * fragment's fields, then sets those fields back to null on unbind. The constructor binds
 * everything at once, so it needs the finished view hierarchy. Unbind works only once, because it
 * drops its own target reference before clearing the fields.
 */
package tide.juyun.com.ui.fragment;

import listen.juyun.com.ui.fragment.RecyclerViewMoreFragment;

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

public class RecyclerViewMoreFragment_ViewBinding implements Unbinder {
  private RecyclerViewMoreFragment target;

  public RecyclerViewMoreFragment_ViewBinding(RecyclerViewMoreFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by resource id and checks it against the expected class. A
    // missing id or a view of another type makes ButterKnife throw at that line, with the quoted
    // field name in the message, so the layout and the fields must stay in step.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", ImageView.class);
    target.btn_favor = Utils.findRequiredViewAsType(source, R.id.btn_favor, "field 'btn_favor'", ImageView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageView.class);
    target.mReportImg = Utils.findRequiredViewAsType(source, R.id.report_img, "field 'mReportImg'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.loadingView= Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerViewMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the views are nulled, so a second unbind call hits the
    // null check above and throws instead of running again.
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
    target.loadingView=null;;
  }
}
