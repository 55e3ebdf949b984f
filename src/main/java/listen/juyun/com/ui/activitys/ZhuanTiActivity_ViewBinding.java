/*
 * Binds ZhuanTiActivity's views from its inflated jushi_activity_zhuanti layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package listen.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class ZhuanTiActivity_ViewBinding implements Unbinder {
  private ZhuanTiActivity target;

  public ZhuanTiActivity_ViewBinding(ZhuanTiActivity target, View source) {
    this.target = target;

    target.title_name = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.title_name, "field 'title_name'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZhuanTiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.recyclerview = null;
    target.swipeLayout = null;
  }
}
