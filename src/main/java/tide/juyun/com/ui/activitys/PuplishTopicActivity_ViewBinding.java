/*
 * Binds PuplishTopicActivity to its views with ButterKnife. The constructor finds each required
 * view under a source root and stores it in the activity's fields. It routes clicks on four views
 * to target.onClick through DebouncingOnClickListener. The clicked views are kept so that unbind
 * can detach their listeners and then null every field; after that, this binding cannot be reused.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.ui.view.flowlayout.TagFlowLayout;

import calberia.app.zsqd.R;

public class PuplishTopicActivity_ViewBinding implements Unbinder {
  private PuplishTopicActivity target;

  private View rlPlateView;

  private View newsDetailBackView;

  private View newsDetailPuplishView;

  private View rlLocationView;

  /**
   * Uses the window's decor view as the root, so any id inside the activity's window can be found.
   */
  public PuplishTopicActivity_ViewBinding(PuplishTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PuplishTopicActivity_ViewBinding(final PuplishTopicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted field name appears only in that error message.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.tv_plate = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.tv_plate, "field 'tv_plate'", TextView.class);
    target.fl_topic_note = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'fl_topic_note'", TagFlowLayout.class);
    target.tv_location = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.tv_location, "field 'tv_location'", TextView.class);
    // rl_plate is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.rl_plate, "field 'rl_plate' and method 'onClick'");
    target.rl_plate = Utils.castView(view, listen.juyun.com.R.id.rl_plate, "field 'rl_plate'", RelativeLayout.class);
    rlPlateView = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // dispatched, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_common = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'll_common'", LinearLayout.class);
    // Back and publish are click-only bindings: no field is set, but the View is kept so unbind
    // can clear its listener.
    view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'onClick'");
    newsDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.news_detail_puplish, "method 'onClick'");
    newsDetailPuplishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.rl_location, "method 'onClick'");
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PuplishTopicActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.gridview = null;
    target.tv_plate = null;
    target.fl_topic_note = null;
    target.tv_location = null;
    target.rl_plate = null;
    target.ll_common = null;

    // Each listener captures target, so it is removed before the View reference is dropped;
    // otherwise the views would keep the activity reachable.
    rlPlateView.setOnClickListener(null);
    rlPlateView = null;
    newsDetailBackView.setOnClickListener(null);
    newsDetailBackView = null;
    newsDetailPuplishView.setOnClickListener(null);
    newsDetailPuplishView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
  }
}
