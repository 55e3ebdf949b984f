/*
 * Connects a CoordCommunityFragment to its inflated layout. The constructor looks up each view by
 * id under source, casts it to the field's type and stores it on the fragment. It also hooks four
 * clickable views to the fragment's single onClick. A missing id or a wrong view type fails inside
 * ButterKnife's Utils, and the quoted field text appears in the error message. unbind undoes all
 * of this exactly once, so the fragment's view fields must not be used after it.
 */
package tide.juyun.com.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.VpSwipeRefreshLayout;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;

import calberia.app.zsqd.R;

/**
 * Holds the fragment only between construction and unbind; a null target means the bindings were
 * already cleared.
 */
public class CoordCommunityFragment_ViewBinding implements Unbinder {
  private CoordCommunityFragment target;

  /**
   * These fields keep the four click-bound views so unbind can detach their listeners, including
   * ll_hottopic, which is never stored on the fragment.
   */
  private View view2131559511;

  private View view2131559517;

  private View view2131559518;

  private View view2131559512;

  public CoordCommunityFragment_ViewBinding(final CoordCommunityFragment target, View source) {
    this.target = target;

    View view;
    // Ids come from two R classes: the imported calberia.app.zsqd.R and the fully qualified
    // listen.juyun.com.R. Each lookup must use the class that actually defines that id.
    target.banner_indicator_news = Utils.findRequiredViewAsType(source, R.id.banner_indicator_news, "field 'banner_indicator_news'", CirclePageIndicator.class);
    target.banner_topTitle = Utils.findRequiredViewAsType(source, R.id.banner_topTitle, "field 'banner_topTitle'", TextView.class);
    target.big_title_tv1 = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.big_title_tv1, "field 'big_title_tv1'", TextView.class);
    target.big_title_tv2 = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.big_title_tv2, "field 'big_title_tv2'", TextView.class);
    // Some field names differ from their ids (banner_newsGallery uses newsGallery, viewpager uses
    // viewPager), so a layout rename must follow the id, not the field.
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
    // The description names both the field and the method, so a lookup failure reports both uses
    // of the view.
    view = Utils.findRequiredView(source, R.id.ll_hotpost, "field 'll_hotpost' and method 'onClick'");
    // castView is used instead of findRequiredViewAsType because the untyped view is also needed
    // to attach the click listener below.
    target.ll_hotpost = Utils.castView(view, R.id.ll_hotpost, "field 'll_hotpost'", LinearLayout.class);
    view2131559511 = view;
    // All four listeners forward to the same target.onClick, which must tell them apart by view
    // id. The debouncing base class suppresses rapid repeated clicks.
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
    view2131559517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.btn_hot_publish, "field 'btn_hot_publish' and method 'onClick'");
    target.btn_hot_publish = Utils.castView(view, listen.juyun.com.R.id.btn_hot_publish, "field 'btn_hot_publish'", Button.class);
    view2131559518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scroll_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipeRefreshLayout, "field 'scroll_swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    // ll_hottopic is only a click source, so the field below is the only reference to it.
    view = Utils.findRequiredView(source, R.id.ll_hottopic, "method 'onClick'");
    view2131559512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoordCommunityFragment target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is discarded.
    target.banner_indicator_news = null;
    target.banner_topTitle = null;
    target.big_title_tv1 = null;
    target.big_title_tv2 = null;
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
    target.scroll_swipeRefreshLayout = null;

    // The anonymous listeners capture target, so detaching them breaks the reference from the
    // views back to the fragment.
    view2131559511.setOnClickListener(null);
    view2131559511 = null;
    view2131559517.setOnClickListener(null);
    view2131559517 = null;
    view2131559518.setOnClickListener(null);
    view2131559518 = null;
    view2131559512.setOnClickListener(null);
    view2131559512 = null;
  }
}
