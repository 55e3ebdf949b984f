/*
 * Binds thirteen views of RecyclerViewMoreHeadAct's layout to its fields, with no click handling.
 * The constructor fills every field from the source view and fails as soon as any id is missing or
 * has an unexpected type. unbind clears the same fields and may run only once.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class RecyclerViewMoreHeadAct_ViewBinding implements Unbinder {
  private RecyclerViewMoreHeadAct target;

  @UiThread
  public RecyclerViewMoreHeadAct_ViewBinding(RecyclerViewMoreHeadAct target) {
    // The decor view lets lookups search the whole window, so this constructor needs the content
    // view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerViewMoreHeadAct_ViewBinding(RecyclerViewMoreHeadAct target, View source) {
    this.target = target;

    // Several fields are named differently from their ids, such as mBottomBar for bottom_bar,
    // mReportImg for report_img and mWebView for webview. Renaming either side means updating the
    // id and description string here.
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
    target.news_detail_back = Utils.findRequiredViewAsType(source, R.id.news_detail_back, "field 'news_detail_back'", ImageView.class);
    target.news_detail_top_title = Utils.findRequiredViewAsType(source, R.id.news_detail_top_title, "field 'news_detail_top_title'", TextView.class);
    target.tv_sign_report = Utils.findRequiredViewAsType(source, R.id.tv_sign_report, "field 'tv_sign_report'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewMoreHeadAct target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views, including the WebView,
    // after unbind.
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
    target.news_detail_back = null;
    target.news_detail_top_title = null;
    target.tv_sign_report = null;
  }
}
