/*
 * Connects the community screen's layout views to fields of a CoordCommunityActivity and routes
 * clicks on five of them to its onClick. The constructor looks up each view by id in the given
 * root, casts it to the field's type and stores it in the activity. For clickable views it also
 * keeps its own reference so unbind can detach the listener later. unbind then clears every field
 * and listener, and it may run only once per binding instance.
 */
package tide.juyun.com.ui.activitys;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;

import calberia.app.zsqd.R;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep this object and release all bound
 * views through a single unbind call.
 */
public class CoordCommunityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CoordCommunityActivity target;

  /**
   * Each of these view fields keeps a clickable view only so unbind can remove its click listener;
   * the activity never reads them.
   */
  private View view7f0a0104;

  private View view7f0a0147;

  private View view7f0a0148;

  private View view7f0a0159;

  private View view7f0a02ad;

  public CoordCommunityActivity_ViewBinding(CoordCommunityActivity target) {
    // Binds against the window's decor view, which lets ids anywhere in the activity's content be
    // found. The window must already hold the layout when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CoordCommunityActivity_ViewBinding(final CoordCommunityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source tree or the view is of a
    // different type. The quoted text names the field in that error message, so a layout change
    // surfaces here at bind time instead of as a later null pointer.
    target.banner_indicator_news = Utils.findRequiredViewAsType(source, R.id.banner_indicator_news, "field 'banner_indicator_news'", CirclePageIndicator.class);
    target.banner_topTitle = Utils.findRequiredViewAsType(source, R.id.banner_topTitle, "field 'banner_topTitle'", TextView.class);
    target.banner_newsGallery = Utils.findRequiredViewAsType(source, R.id.newsGallery, "field 'banner_newsGallery'", ChildViewPager.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.rv_plate = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.rv_plate, "field 'rv_plate'", FixedRecyclerView.class);
    target.rv_anchors = Utils.findRequiredViewAsType(source, R.id.rv_anchors, "field 'rv_anchors'", FixedRecyclerView.class);
    target.rv_hotpost = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.rv_hotpost, "field 'rv_hotpost'", FixedRecyclerView.class);
    target.rv_hottopic = Utils.findRequiredViewAsType(source, R.id.rv_hottopic, "field 'rv_hottopic'", FixedRecyclerView.class);
    target.divider_hotpost = Utils.findRequiredView(source, listen.juyun.com.R.id.divider_hotpost, "field 'divider_hotpost'");
    // The view is looked up once and used for both jobs: castView stores it in the typed field,
    // and the same reference receives the click listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_hotpost, "field 'll_hotpost' and method 'onClick'");
    target.ll_hotpost = Utils.castView(view, R.id.ll_hotpost, "field 'll_hotpost'", LinearLayout.class);
    view7f0a0148 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onClick fires once per burst. All five
    // listeners call the same target.onClick, which must branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.divider_hottopic = Utils.findRequiredView(source, listen.juyun.com.R.id.divider_hottopic, "field 'divider_hottopic'");
    target.ll_anchors = Utils.findRequiredViewAsType(source, R.id.ll_anchors, "field 'll_anchors'", LinearLayout.class);
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.btn_topic_publish, "field 'btn_topic_publish' and method 'onClick'");
    target.btn_topic_publish = Utils.castView(view, listen.juyun.com.R.id.btn_topic_publish, "field 'btn_topic_publish'", Button.class);
    view7f0a0104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.btn_hot_publish, "field 'btn_hot_publish' and method 'onClick'");
    target.btn_hot_publish = Utils.castView(view, listen.juyun.com.R.id.btn_hot_publish, "field 'btn_hot_publish'", Button.class);
    view7f0a0147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.big_title_tv1 = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.big_title_tv1, "field 'big_title_tv1'", TextView.class);
    target.big_title_tv2 = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.big_title_tv2, "field 'big_title_tv2'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.scroll_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipeRefreshLayout, "field 'scroll_swipeRefreshLayout'", SwipeRefreshLayout.class);
    // iv_back has no field in the activity; it is bound only for its click, so here the lookup
    // result goes straight to the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0a0159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like iv_back, ll_hottopic is bound only to forward its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.ll_hottopic, "method 'onClick'");
    view7f0a02ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoordCommunityActivity target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding stops pointing at the
    // activity even while cleanup is still running.
    this.target = null;

    target.banner_indicator_news = null;
    target.banner_topTitle = null;
    target.banner_newsGallery = null;
    target.topLayout = null;
    target.appBarLayout = null;
    target.viewpager = null;
    target.magic_indicator = null;
    target.rv_plate = null;
    target.rv_anchors = null;
    target.rv_hotpost = null;
    target.rv_hottopic = null;
    target.divider_hotpost = null;
    target.ll_hotpost = null;
    target.divider_hottopic = null;
    target.ll_anchors = null;
    target.btn_topic_publish = null;
    target.btn_hot_publish = null;
    target.big_title_tv1 = null;
    target.big_title_tv2 = null;
    target.rl_back = null;
    target.scroll_swipeRefreshLayout = null;

    // Removing each listener matters because the anonymous listeners hold the activity. A view
    // that outlives the unbind would otherwise keep the activity reachable.
    view7f0a0148.setOnClickListener(null);
    view7f0a0148 = null;
    view7f0a0104.setOnClickListener(null);
    view7f0a0104 = null;
    view7f0a0147.setOnClickListener(null);
    view7f0a0147 = null;
    view7f0a0159.setOnClickListener(null);
    view7f0a0159 = null;
    view7f0a02ad.setOnClickListener(null);
    view7f0a02ad = null;
  }
}
