/*
 * Connects CommentSecDetailActivity (a comment's reply thread) to its layout, as the binding
 * classes of the other screens do: the constructor looks up the thirteen views the screen uses and
 * writes them into its fields, and routes clicks on the back button, the send row and the header
 * like icon to the activity's onClick. unbind undoes this, and it can run only once.
 */
package tide.juyun.com.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;
import tide.juyun.com.ui.view.CirclePhoto;

/**
 * Every view is found under one root, and the lookup fails at once if one is missing. Eleven views
 * are only written into fields; the send row and the like icon are both fields and click targets,
 * and the back row is a click target only. The binder holds these three click targets so unbind
 * can detach their listeners.
 */
public class CommentSecDetailActivity_ViewBinding implements Unbinder {
  private CommentSecDetailActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View viewBack;

  private View viewSend;

  private View viewZan;

  /**
   * Without a root, the lookup starts from the window's decor view, so the activity's layout must
   * already be set when this constructor runs.
   */
  public CommentSecDetailActivity_ViewBinding(CommentSecDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentSecDetailActivity_ViewBinding(final CommentSecDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    target.tv_whole_comment = Utils.findRequiredViewAsType(source, R.id.tv_whole_comment, "field 'tv_whole_comment'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_zan_count = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tv_zan_count'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", CirclePhoto.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.lv_comment_second = Utils.findRequiredViewAsType(source, R.id.lv_comment_second, "field 'lv_comment_second'", RecyclerView.class);
    // findRequiredView finds the view, then castView checks that it is a RelativeLayout before
    // storing it in the field. The description names both the field and the method, so a failed
    // lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "field 'rL_message_counnt' and method 'onClick'");
    target.rL_message_counnt = Utils.castView(view, R.id.rL_message_counnt, "field 'rL_message_counnt'", RelativeLayout.class);
    viewSend = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread runs again,
    // so a quick double tap on the send row calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_zan, "field 'iv_video_zan' and method 'onClick'");
    target.iv_video_zan = Utils.castView(view, R.id.iv_video_zan, "field 'iv_video_zan'", ImageView.class);
    viewZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back row has no field in the activity, so it is looked up as a plain View only to attach
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentSecDetailActivity target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running again on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.et_comment = null;
    target.tv_message_count = null;
    target.tv_whole_comment = null;
    target.tv_name = null;
    target.tv_comment = null;
    target.tv_time = null;
    target.tv_zan_count = null;
    target.iv_icon = null;
    target.swipeLayout = null;
    target.lv_comment_second = null;
    target.rL_message_counnt = null;
    target.iv_video_zan = null;

    // Listeners are removed so the views stop holding the activity through these anonymous
    // listeners; the binder then drops its own references to the views.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewZan.setOnClickListener(null);
    viewZan = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
