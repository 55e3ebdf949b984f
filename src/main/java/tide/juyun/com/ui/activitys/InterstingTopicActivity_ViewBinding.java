/*
 * Binds the two topic lists of an InterstingTopicActivity and sends clicks on
 * intersting_topic_mine and news_detail_back to its onClick. Each clickable view is kept in a
 * field so unbind can detach its listener.
 */
package tide.juyun.com.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class InterstingTopicActivity_ViewBinding implements Unbinder {
  private InterstingTopicActivity target;

  private View view7f0a0209;

  private View view7f0a058e;

  public InterstingTopicActivity_ViewBinding(InterstingTopicActivity target) {
    // Looks views up from the window's decor view, so the content must already be in place when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InterstingTopicActivity_ViewBinding(final InterstingTopicActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if either list id is missing from the layout or is not a RecyclerView.
    target.rv_province = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rv_province'", RecyclerView.class);
    target.rv_school = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rv_school'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.intersting_topic_mine, "method 'onClick'");
    view7f0a0209 = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'onClick'");
    view7f0a058e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterstingTopicActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_province = null;
    target.rv_school = null;

    // Detaching the listeners releases the activity that the anonymous listeners reference.
    view7f0a0209.setOnClickListener(null);
    view7f0a0209 = null;
    view7f0a058e.setOnClickListener(null);
    view7f0a058e = null;
  }
}
