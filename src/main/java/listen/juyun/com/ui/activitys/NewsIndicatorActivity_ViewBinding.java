/*
 * Binds NewsIndicatorActivity's views from its inflated jushi_home_layout_indicator_act layout, with onClick on
 * ll_channel, iv_userinfo, rl_back, rl_back2, btn_home_top_search and rl_search, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package listen.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import tide.juyun.com.indicator.MagicIndicator;

/**
 * The constructor fills the activity's view fields and click handlers from the inflated layout.
 * unbind clears them once, and a second call throws.
 */
public class NewsIndicatorActivity_ViewBinding implements Unbinder {
  private NewsIndicatorActivity target;

  /**
   * Keeps the six clickable views so unbind can detach their listeners. The size must equal the
   * length of the ids array below.
   */
  private final View[] clickViews = new View[6];

  public NewsIndicatorActivity_ViewBinding(final NewsIndicatorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so a layout change fails here at bind time.
    target.channel_add_im = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.channel_add_im, "field 'channel_add_im'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_home_top = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rl_home_top, "field 'rl_home_top'", RelativeLayout.class);
    target.iv_home_top = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.iv_home_top, "field 'iv_home_top'", ImageView.class);
    target.tv_home_top_title = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_home_top_title, "field 'tv_home_top_title'", TextView.class);
    target.ll_top_new = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.ll_top_new, "field 'll_top_new'", LinearLayout.class);
    target.rl_back2 = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rl_back2, "field 'rl_back2'", RelativeLayout.class);
    target.tv_title_tab = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_title_tab, "field 'tv_title_tab'", TextView.class);
    target.ll_ml = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.ll_ml, "field 'll_ml'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
    target.view_status = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.view_status, "field 'view_status'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_userinfo = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.iv_userinfo, "field 'iv_userinfo'", ImageView.class);
    target.ll_channel = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.ll_channel, "field 'll_channel'", LinearLayout.class);
    // btn_home_top_search and rl_search are only clickable and get no field. Adding an id here
    // without enlarging clickViews throws ArrayIndexOutOfBoundsException.
    int[] ids = {calberia.app.zsqd.R.id.ll_channel, calberia.app.zsqd.R.id.iv_userinfo, calberia.app.zsqd.R.id.rl_back,
        calberia.app.zsqd.R.id.rl_back2, calberia.app.zsqd.R.id.btn_home_top_search, calberia.app.zsqd.R.id.rl_search};
    for (int i = 0; i < ids.length; i++) {
      // The found view is stored before its listener is set, so unbind can reach each one.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
      // main thread has run its re-enable post, so a fast double tap calls onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All six views share the activity's one onClick; the view passed in is the only thing
          // that tells them apart.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    NewsIndicatorActivity target = this.target;
    // A second unbind throws here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even an unbind that fails partway
    // counts as done.
    this.target = null;

    target.channel_add_im = null;
    target.rl_back = null;
    target.rl_home_top = null;
    target.iv_home_top = null;
    target.tv_home_top_title = null;
    target.ll_top_new = null;
    target.rl_back2 = null;
    target.tv_title_tab = null;
    target.ll_ml = null;
    target.tablayout = null;
    target.view_status = null;
    target.viewPager = null;
    target.iv_userinfo = null;
    target.ll_channel = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
