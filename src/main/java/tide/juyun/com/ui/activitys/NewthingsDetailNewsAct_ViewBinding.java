/*
 * Assigns NewthingsDetailNewsAct's five view fields from the activity's layout and sends clicks on
 * news_detail_back to its onClick method. That back view is kept here so unbind can remove its
 * listener. The fields are usable only after construction, and unbind clears them and may run only
 * once.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class NewthingsDetailNewsAct_ViewBinding implements Unbinder {
  private NewthingsDetailNewsAct target;

  private View view2131297549;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public NewthingsDetailNewsAct_ViewBinding(NewthingsDetailNewsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has another type. news_detail_back has no
   * target field and is held only in view2131297549.
   */
  public NewthingsDetailNewsAct_ViewBinding(final NewthingsDetailNewsAct target, View source) {
    this.target = target;

    View view;
    target.news_detail_layout = Utils.findRequiredViewAsType(source, R.id.news_detail_layout, "field 'news_detail_layout'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    target.news_detail_title = Utils.findRequiredViewAsType(source, R.id.news_detail_title, "field 'news_detail_title'", TextView.class);
    target.news_detail_time = Utils.findRequiredViewAsType(source, R.id.news_detail_time, "field 'news_detail_time'", TextView.class);
    target.news_detail_summary = Utils.findRequiredViewAsType(source, R.id.news_detail_summary, "field 'news_detail_summary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'onClick'");
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewthingsDetailNewsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target means unbind has already run, and that is what makes a second call throw
    // above.
    this.target = null;

    target.news_detail_layout = null;
    target.loadingView = null;
    target.news_detail_title = null;
    target.news_detail_time = null;
    target.news_detail_summary = null;

    view2131297549.setOnClickListener(null);
    view2131297549 = null;
  }
}
