/*
 * Connects SearchActivity's view fields to views found by id in a root view, and sends taps on
 * tv_search and rl_back to the activity's onClick(View) through debouncing listeners. Only those
 * two views are kept in private fields, because unbind must clear their listeners. The remaining
 * twelve fields are bound without handlers and nulled in unbind. The one-argument constructor uses
 * the window's decor view as the root.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.ClearEditText;
import tide.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.MyGridView;

import calberia.app.zsqd.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View view2131298483;

    private View view2131297776;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", ClearEditText.class);
        // tv_search is both a field and a click source, so it is looked up once and then cast. A
        // failed lookup reports both uses.
        View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        view2131298483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.hot_recyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hot_recyclerview'", RecyclerView.class);
        target.ll_hirtory = Utils.findRequiredViewAsType(source, R.id.ll_hirtory, "field 'll_hirtory'", LinearLayout.class);
        // lv_history_record is a MyGridView, while history_recyclerview below is a
        // FixedRecyclerView.
        target.lv_history_record = Utils.findRequiredViewAsType(source, R.id.lv_history_record, "field 'lv_history_record'", MyGridView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        view2131297776 = view;
        // The same onClick serves rl_back and tv_search, so it must branch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.history_recyclerview = Utils.findRequiredViewAsType(source, R.id.history_recyclerview, "field 'history_recyclerview'", FixedRecyclerView.class);
        // divider is bound as a plain View with no type check.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tv_clear_hirstory = Utils.findRequiredViewAsType(source, R.id.tv_clear_hirstory, "field 'tv_clear_hirstory'", TextView.class);
        target.tv_refresh_hot = Utils.findRequiredViewAsType(source, R.id.tv_refresh_hot, "field 'tv_refresh_hot'", TextView.class);
        target.rl_et_search = Utils.findRequiredViewAsType(source, R.id.rl_et_search, "field 'rl_et_search'", RelativeLayout.class);
        target.iv_scan_gray = Utils.findRequiredViewAsType(source, R.id.iv_scan_gray, "field 'iv_scan_gray'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind is single-use. The second call finds target null and throws.
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_content = null;
        target.tv_search = null;
        target.hot_recyclerview = null;
        target.ll_hirtory = null;
        target.lv_history_record = null;
        target.swipeLayout = null;
        target.recyclerview = null;
        target.rl_back = null;
        target.history_recyclerview = null;
        target.divider = null;
        target.tv_clear_hirstory = null;
        target.tv_refresh_hot = null;
        target.rl_et_search = null;
        target.iv_scan_gray = null;

        // Removes the two click listeners, which hold target, before dropping the views.
        view2131298483.setOnClickListener(null);
        view2131298483 = null;
        view2131297776.setOnClickListener(null);
        view2131297776 = null;
    }
}
