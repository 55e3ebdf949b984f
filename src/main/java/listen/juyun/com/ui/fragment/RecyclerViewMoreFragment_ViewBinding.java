/*
 * Connects RecyclerViewMoreFragment to its views, as ButterKnife's generated bindings do for the other screens
 * (ButterKnife.bind looks this class up by name): the constructor fills the @BindView fields and
 * sends clicks on the @OnClick views to the target; unbind clears them again.
 */
package listen.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import listen.juyun.com.R;
import tide.juyun.com.adapter.NewsAdapter;
import listen.juyun.com.listen.base.BaseFragment;
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.Channel;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.bean.ShareItem;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.ImageDisplayActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.UPPayActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import listen.juyun.com.ui.activitys.ZhuanTiActivity;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.FileOrStreamReadUtil;
import tide.juyun.com.utils.JsonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;
import okhttp3.Call;

public class RecyclerViewMoreFragment_ViewBinding implements Unbinder {
  private RecyclerViewMoreFragment target;

  public RecyclerViewMoreFragment_ViewBinding(final RecyclerViewMoreFragment target, View source) {
    this.target = target;

    View view;
    target.comment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.btn_share = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageView.class);
    target.btn_comment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", ImageView.class);
    target.btn_favor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_favor, "field 'btn_favor'", ImageView.class);
    target.swipeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mWebView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    target.loadingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.mBottomBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    target.mReportImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.report_img, "field 'mReportImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecyclerViewMoreFragment target = this.target;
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
