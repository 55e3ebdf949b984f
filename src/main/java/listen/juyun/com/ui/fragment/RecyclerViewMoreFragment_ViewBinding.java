/*
 * Connects RecyclerViewMoreFragment to its views, as ButterKnife's generated bindings do for the other screens
 * (ButterKnife.bind looks this class up by name): the constructor fills the @BindView fields;
 * unbind clears them again.
 */
package listen.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import listen.juyun.com.R;

/**
 * Binds the ten views of a detail page: comment box, share, comment and favour buttons,
 * pull-to-refresh layout, list, web view, loading overlay, bottom bar and report icon. Each is
 * fetched from source by id and cast to the field's type, throwing if it is absent. unbind nulls
 * all ten and refuses a second call.
 */
public class RecyclerViewMoreFragment_ViewBinding implements Unbinder {
  private RecyclerViewMoreFragment target;

  public RecyclerViewMoreFragment_ViewBinding(final RecyclerViewMoreFragment target, View source) {
    this.target = target;

    target.comment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.btn_share = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageView.class);
    target.btn_comment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", ImageView.class);
    target.btn_favor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_favor, "field 'btn_favor'", ImageView.class);
    // The swipeLayout field comes from the refresh id, not from an id of the same name, so
    // renaming that id in the layout must be matched here.
    target.swipeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // In the same way, mWebView, mBottomBar and mReportImg are found under the wv, bottom_bar and
    // report_img ids.
    target.mWebView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    target.loadingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.mBottomBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    target.mReportImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.report_img, "field 'mReportImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecyclerViewMoreFragment target = this.target;
    // A null target means unbind already ran; target is cleared before the fields, so this check
    // catches a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment = null;
    target.btn_share = null;
    target.btn_comment = null;
    target.btn_favor = null;
    target.swipeLayout = null;
    target.recyclerview = null;
    target.mWebView = null;
    target.loadingView = null;
    target.mBottomBar = null;
    target.mReportImg = null;
  }
}
