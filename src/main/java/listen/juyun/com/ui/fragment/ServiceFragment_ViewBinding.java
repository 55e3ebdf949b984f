/*
 * Connects ServiceFragment to its views, as ButterKnife's generated bindings do for the other screens
 * (ButterKnife.bind looks this class up by name): the constructor fills the @BindView fields;
 * unbind clears them again.
 */
package listen.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import listen.juyun.com.R;

/**
 * Fills the fragment's six header and tab fields (top image and title, tab strip, pager,
 * channel-add icon and the top bar layout) from source by id, and nulls them again in unbind.
 * Binding fails with an exception naming the field if any id is absent from the layout or maps to
 * another view class.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    target.iv_home_top = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_home_top, "field 'iv_home_top'", ImageView.class);
    target.tv_home_top_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_home_top_title, "field 'tv_home_top_title'", TextView.class);
    // The class argument is what the found view is cast to, so a layout whose tablayout id is on
    // another widget fails here.
    target.tablayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.channel_add_im = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.channel_add_im, "field 'channel_add_im'", ImageView.class);
    target.rl_home_top = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rl_home_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // Throws on a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_top = null;
    target.tv_home_top_title = null;
    target.tablayout = null;
    target.viewPager = null;
    target.channel_add_im = null;
    target.rl_home_top = null;
  }
}
