/*
 * Binds CommunitySecondFrag's views from its inflated fragment_communitysecond layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.ui.view.nested.JudgeNestedScrollView;

/**
 * Holds only the fragment. The four click views are not stored, so unbind clears only the sixteen
 * view fields.
 */
public class CommunitySecondFrag_ViewBinding implements Unbinder {
  private CommunitySecondFrag target;

  /**
   * Every lookup is required, so any id missing from the layout, or any view of the wrong class,
   * throws IllegalStateException naming the field.
   */
  public CommunitySecondFrag_ViewBinding(CommunitySecondFrag target, View source) {
    this.target = target;

    // viewpager is the support library's ViewPager, and banner_newsGallery must be a
    // ChildViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.banner_newsGallery = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.banner_newsGallery, "field 'banner_newsGallery'", ChildViewPager.class);
    target.banner_indicator_news = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.banner_indicator_news, "field 'banner_indicator_news'", CirclePageIndicator.class);
    target.banner_topTitle = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.banner_topTitle, "field 'banner_topTitle'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.topLayout, "field 'topLayout'", FrameLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // magicIndicatorTitle is bound as a TabLayout, the same type as tablayout.
    target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.magicIndicatorTitle, "field 'magicIndicatorTitle'", TabLayout.class);
    target.ll_hotpost = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.ll_hotpost, "field 'll_hotpost'", LinearLayout.class);
    // View.class accepts any view, so the two dividers may be of any widget type in the layout.
    target.divider_hotpost = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.divider_hotpost, "field 'divider_hotpost'", View.class);
    target.rv_hotpost = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rv_hotpost, "field 'rv_hotpost'", FixedRecyclerView.class);
    target.rv_hottopic = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rv_hottopic, "field 'rv_hottopic'", FixedRecyclerView.class);
    target.rv_plate = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rv_plate, "field 'rv_plate'", FixedRecyclerView.class);
    target.divider_hottopic = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.divider_hottopic, "field 'divider_hottopic'", View.class);
    // The refresh frame, collapsing toolbar and JudgeNestedScrollView are each type-checked
    // against the classes given here.
    target.scroll_swipeRefreshLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.scroll_swipeRefreshLayout, "field 'scroll_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.collapse = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.collapse, "field 'collapse'", CollapsingToolbarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    // The publish buttons and the two section headers hand their taps to the fragment's one onClick.
    for (int id : new int[] {calberia.app.zsqd.R.id.btn_hot_publish, calberia.app.zsqd.R.id.btn_topic_publish,
        calberia.app.zsqd.R.id.ll_hottopic, calberia.app.zsqd.R.id.ll_hotpost}) {
      // A fresh listener is made for each of the four ids, and no reference to these views is
      // kept. Later changes to them therefore go through the fragment's own fields, such as
      // ll_hotpost.
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Since four views share this handler, onClick has to branch on p0's id.
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Clears target first, so a second call throws, then nulls all sixteen fields in the order they
   * were bound.
   */
  @Override
  public void unbind() {
    CommunitySecondFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled here, but the four click listeners set in the constructor are left on
    // their views.
    target.viewpager = null;
    target.banner_newsGallery = null;
    target.banner_indicator_news = null;
    target.banner_topTitle = null;
    target.topLayout = null;
    target.tablayout = null;
    target.magicIndicatorTitle = null;
    target.ll_hotpost = null;
    target.divider_hotpost = null;
    target.rv_hotpost = null;
    target.rv_hottopic = null;
    target.rv_plate = null;
    target.divider_hottopic = null;
    target.scroll_swipeRefreshLayout = null;
    target.collapse = null;
    target.scrollView = null;
  }
}
