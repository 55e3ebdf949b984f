/*
 * Finds the report info screen's views and stores them in the activity: the author header, text
 * fields, comment list and input, ten photo slots, a video player, and share and collect controls.
 * Every click on fifteen of these views goes to the activity's single setClick, so setClick has to
 * branch on the view it is handed. Some ids come from the R classes of other packages, so the
 * inflated layout must use those packages' ids for these views. unbind clears every field and
 * listener and may run only once.
 */
package tide.juyun.com.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvdt.JzvdStdYwl;

import com.makeramen.roundedimageview.RoundedImageView;

import tide.juyun.com.ui.view.CirclePhoto;

import calberia.app.zsqd.R;

public class ReportInfoActivity_ViewBinding implements Unbinder {
  private ReportInfoActivity target;

  /**
   * These fifteen fields keep each clickable view until unbind. Three of those views are not
   * stored by the activity itself, so these fields are the only way to reach them.
   */
  private View view2131296978;

  private View view2131296687;

  private View view2131296688;

  private View view2131296689;

  private View view2131296690;

  private View view2131296691;

  private View view2131296692;

  private View view2131296693;

  private View view2131296694;

  private View view2131296695;

  private View view2131296696;

  private View view2131297091;

  private View view2131297549;

  private View view2131297885;

  private View view2131297720;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public ReportInfoActivity_ViewBinding(ReportInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportInfoActivity_ViewBinding(final ReportInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing or the view has a different class. A
    // layout that lacks any of these views therefore fails at bind time, not later with a null
    // field.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", CirclePhoto.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // This id comes from listen.juyun.com.R rather than the app's own R. The layout must contain a
    // view with that package's tv_location id.
    target.tv_location = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.tv_location, "field 'tv_location'", TextView.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View. castView
    // then checks its type, and the same object gets the listener. The description string names
    // both uses so that an error message says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'setClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    view2131296978 = view;
    // Clicks pass through a debouncing listener, which ignores rapid repeats before handing the
    // view to setClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.ll_photos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'll_photos'", LinearLayout.class);
    target.ll_second = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'll_second'", LinearLayout.class);
    target.ll_third = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", LinearLayout.class);
    // The ten photo slots, downImageView through downImageView9, are each both stored and wired to
    // setClick. setClick receives the slot's own view, so it must work out from that view which
    // photo was tapped.
    view = Utils.findRequiredView(source, R.id.downImageView, "field 'downImageView' and method 'setClick'");
    target.downImageView = Utils.castView(view, R.id.downImageView, "field 'downImageView'", RoundedImageView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downImageView1, "field 'downImageView1' and method 'setClick'");
    target.downImageView1 = Utils.castView(view, R.id.downImageView1, "field 'downImageView1'", RoundedImageView.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downImageView2, "field 'downImageView2' and method 'setClick'");
    target.downImageView2 = Utils.castView(view, R.id.downImageView2, "field 'downImageView2'", RoundedImageView.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downImageView3, "field 'downImageView3' and method 'setClick'");
    target.downImageView3 = Utils.castView(view, R.id.downImageView3, "field 'downImageView3'", RoundedImageView.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downImageView4, "field 'downImageView4' and method 'setClick'");
    target.downImageView4 = Utils.castView(view, R.id.downImageView4, "field 'downImageView4'", RoundedImageView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downImageView5, "field 'downImageView5' and method 'setClick'");
    target.downImageView5 = Utils.castView(view, R.id.downImageView5, "field 'downImageView5'", RoundedImageView.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downImageView6, "field 'downImageView6' and method 'setClick'");
    target.downImageView6 = Utils.castView(view, R.id.downImageView6, "field 'downImageView6'", RoundedImageView.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downImageView7, "field 'downImageView7' and method 'setClick'");
    target.downImageView7 = Utils.castView(view, R.id.downImageView7, "field 'downImageView7'", RoundedImageView.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downImageView8, "field 'downImageView8' and method 'setClick'");
    target.downImageView8 = Utils.castView(view, R.id.downImageView8, "field 'downImageView8'", RoundedImageView.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downImageView9, "field 'downImageView9' and method 'setClick'");
    target.downImageView9 = Utils.castView(view, R.id.downImageView9, "field 'downImageView9'", RoundedImageView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.not_more_comment = Utils.findRequiredViewAsType(source, R.id.not_more_comment, "field 'not_more_comment'", LinearLayout.class);
    // The player's id comes from listen.juyun.com.R and its type is JzvdStdYwl. video_player below
    // is a separate, untyped View with the app's own id.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.videoplayer, "field 'mVideoPlayer'", JzvdStdYwl.class);
    target.video_player = Utils.findRequiredView(source, R.id.video_player, "field 'video_player'");
    // Both the lookup and the cast for iv_share use the id from com.chad.librarywl.R.
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_share, "field 'iv_share' and method 'setClick'");
    target.iv_share = Utils.castView(view, com.chad.librarywl.R.id.iv_share, "field 'iv_share'", ImageView.class);
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    // Stored as a plain View, so the activity can use only View methods on it unless it casts.
    target.bottom_comment_gray = Utils.findRequiredView(source, R.id.bottom_comment_gray, "field 'bottom_comment_gray'");
    // The last three click targets are not fields of the activity. Only this binding keeps them,
    // so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'setClick'");
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'setClick'");
    view2131297885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    // The id is spelled rL_message_counnt and must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "method 'setClick'");
    view2131297720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportInfoActivity target = this.target;
    // Checked first, so a repeated unbind fails before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views. After this, any access
    // from the activity gets null.
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_location = null;
    target.iv_location = null;
    target.tv_sign = null;
    target.tv_title = null;
    target.rv_comment = null;
    target.ll_comment = null;
    target.et_comment = null;
    target.tv_message_count = null;
    target.iv_collect = null;
    target.ll_photos = null;
    target.ll_second = null;
    target.ll_third = null;
    target.downImageView = null;
    target.downImageView1 = null;
    target.downImageView2 = null;
    target.downImageView3 = null;
    target.downImageView4 = null;
    target.downImageView5 = null;
    target.downImageView6 = null;
    target.downImageView7 = null;
    target.downImageView8 = null;
    target.downImageView9 = null;
    target.not_more_comment = null;
    target.mVideoPlayer = null;
    target.video_player = null;
    target.iv_share = null;
    target.bottom_comment_gray = null;

    // Listeners are removed before the references are dropped. If the views are still alive, they
    // no longer call into the cleared activity.
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297720.setOnClickListener(null);
    view2131297720 = null;
  }
}
