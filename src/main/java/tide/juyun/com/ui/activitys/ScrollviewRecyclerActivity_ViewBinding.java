/*
 * Connects ScrollviewRecyclerActivity's view fields to views found by id in a root view, and
 * routes taps on ten views to the activity's single onClick(View). Each tap handler is a
 * DebouncingOnClickListener, so quick repeated taps are collapsed into one call. Because onClick
 * receives the tapped View, it must tell the sources apart by id. Each clickable view is also kept
 * in its own private field, so that unbind can remove its listener after nulling every bound field
 * on the activity. Ids come from three R classes: the imported one, listen.juyun.com.R and
 * com.chad.librarywl.R.
 */
package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

import tide.juyun.com.ui.view.CustomWebView;
import tide.juyun.com.ui.view.DivergeViewSecond;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.FlutteringLayout;

import calberia.app.zsqd.R;

public class ScrollviewRecyclerActivity_ViewBinding implements Unbinder {
    private ScrollviewRecyclerActivity target;

    /**
     * The view... fields are written only in the constructor and read only in unbind, where their
     * listeners are detached.
     */
    private View view2131296978;

    private View view2131297357;

    private View view2131297551;

    private View view2131297720;

    private View view2131297091;

    private View view2131297549;

    private View view2131296439;

    private View view2131297156;

    private View view2131297000;

    private View view2131297885;

    @UiThread
    public ScrollviewRecyclerActivity_ViewBinding(ScrollviewRecyclerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScrollviewRecyclerActivity_ViewBinding(final ScrollviewRecyclerActivity target, View source) {
        this.target = target;

        // Scratch variable that is reused for each clickable lookup before being stored in its own
        // field.
        View view;
        target.news_detail_top_title = Utils.findRequiredViewAsType(source, R.id.news_detail_top_title, "field 'news_detail_top_title'", TextView.class);
        target.flutteringLayout = Utils.findRequiredViewAsType(source, R.id.flutteringLayout, "field 'flutteringLayout'", FlutteringLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
        // loading_view's id comes from listen.juyun.com.R, unlike loadingView on the line above,
        // which uses the imported R. They are two different views.
        target.loading_view = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.loading_view, "field 'loading_view'", LinearLayout.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        target.iv_commnet = Utils.findRequiredViewAsType(source, R.id.iv_commnet, "field 'iv_commnet'", ImageView.class);
        // findRequiredView is followed by castView because the same view serves as both a field
        // and a click source. The description names both, so a lookup failure reports the method
        // too.
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
        target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        view2131296978 = view;
        // target is final so that this anonymous listener can capture it. doClick passes the
        // tapped view straight to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.divergeView = Utils.findRequiredViewAsType(source, R.id.divergeView, "field 'divergeView'", DivergeViewSecond.class);
        // The field is named webview but is bound to the id news_detail_webview.
        target.webview = Utils.findRequiredViewAsType(source, R.id.news_detail_webview, "field 'webview'", CustomWebView.class);
        target.rv_relative = Utils.findRequiredViewAsType(source, R.id.rv_relative, "field 'rv_relative'", FixedRecyclerView.class);
        // divider and divider2 are bound as plain View with no type check.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.ll_relative = Utils.findRequiredViewAsType(source, R.id.ll_relative, "field 'll_relative'", LinearLayout.class);
        // scrollview_webview is bound as an android.widget.ScrollView, so a different view class
        // under that id makes the lookup throw.
        target.scrollview_webview = Utils.findRequiredViewAsType(source, R.id.scrollview_webview, "field 'scrollview_webview'", ScrollView.class);
        target.error_parent = Utils.findRequiredView(source, R.id.error_parent, "field 'error_parent'");
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_tts_play, "field 'll_tts_play' and method 'onClick'");
        target.ll_tts_play = Utils.castView(view, R.id.ll_tts_play, "field 'll_tts_play'", RelativeLayout.class);
        view2131297357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_tts = Utils.findRequiredViewAsType(source, R.id.iv_tts, "field 'iv_tts'", ImageView.class);
        target.iv_tts_play = Utils.findRequiredViewAsType(source, R.id.iv_tts_play, "field 'iv_tts_play'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.news_detail_close, "field 'news_detail_close' and method 'onClick'");
        target.news_detail_close = Utils.castView(view, R.id.news_detail_close, "field 'news_detail_close'", ImageView.class);
        view2131297551 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rL_message_counnt has a click binding only and no activity field. It is reachable only
        // through view2131297720 for unbind.
        view = Utils.findRequiredView(source, R.id.rL_message_counnt, "method 'onClick'");
        view2131297720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_share's id comes from com.chad.librarywl.R. It only gets a click handler.
        view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_share, "method 'onClick'");
        view2131297091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'onClick'");
        view2131297549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_share_pop, "method 'onClick'");
        view2131296439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The error layout and its back icon both route to onClick, so it must handle these ids as
        // well.
        view = Utils.findRequiredView(source, R.id.layout_error, "method 'onClick'");
        view2131297156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_error_back, "method 'onClick'");
        view2131297000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_search is the last click source. All ten sources share the one onClick.
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
        view2131297885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is nulled first.
        ScrollviewRecyclerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor, so the activity no longer holds these views
        // after unbind.
        target.news_detail_top_title = null;
        target.flutteringLayout = null;
        target.loadingView = null;
        target.loading_view = null;
        target.ll_comment = null;
        target.et_comment = null;
        target.iv_commnet = null;
        target.iv_collect = null;
        target.tv_message_count = null;
        target.recyclerview = null;
        target.divergeView = null;
        target.webview = null;
        target.rv_relative = null;
        target.divider = null;
        target.divider2 = null;
        target.ll_relative = null;
        target.scrollview_webview = null;
        target.error_parent = null;
        target.top_layout = null;
        target.ll_tts_play = null;
        target.iv_tts = null;
        target.iv_tts_play = null;
        target.news_detail_close = null;

        // Each listener is detached before its field is nulled, because the listener captures
        // target. Leaving it attached would keep the view holding the activity.
        view2131296978.setOnClickListener(null);
        view2131296978 = null;
        view2131297357.setOnClickListener(null);
        view2131297357 = null;
        view2131297551.setOnClickListener(null);
        view2131297551 = null;
        view2131297720.setOnClickListener(null);
        view2131297720 = null;
        view2131297091.setOnClickListener(null);
        view2131297091 = null;
        view2131297549.setOnClickListener(null);
        view2131297549 = null;
        view2131296439.setOnClickListener(null);
        view2131296439 = null;
        view2131297156.setOnClickListener(null);
        view2131297156 = null;
        view2131297000.setOnClickListener(null);
        view2131297000 = null;
        view2131297885.setOnClickListener(null);
        view2131297885 = null;
    }
}
