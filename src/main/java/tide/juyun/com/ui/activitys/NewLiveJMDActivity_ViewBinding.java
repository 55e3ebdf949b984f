/*
 * Binds NewLiveJMDActivity's fields to views found under a root view and routes clicks on nine
 * views to the activity's onClick(View) through debouncing listeners. Most ids come from this
 * app's R class. The video player, myrelativelayout and msg_list use ids from listen.juyun.com.R,
 * and the share and back buttons use ids from com.chad.librarywl.R, so those views must also be
 * inside the searched hierarchy or the lookup throws. Clickable views are stored here so unbind()
 * can detach their listeners after clearing the activity's fields, and unbind() throws if called a
 * second time.
 */
package tide.juyun.com.ui.activitys;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvdt.JzvdStd;

import com.makeramen.roundedimageview.RoundedImageView;

import tide.juyun.com.ui.HSlidableListView;
import listen.juyun.com.ui.view.MyRelativeLayout;

import calberia.app.zsqd.R;

public class NewLiveJMDActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(); the null is what makes a repeated
   * unbind() throw.
   */
  private NewLiveJMDActivity target;

  /**
   * Clickable views kept for unbind(). Share, video share, back and search have no field in the
   * activity, so these are the only references to them.
   */
  private View rLMessageCounntView;

  private View ivCollectView;

  private View ivVideoZanView;

  private View rivCompanyFocusView;

  private View tvCompanyFocusView;

  private View ivShareView;

  private View tvVideoShareView;

  private View backView;

  private View rlSearchView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the first required lookup throws.
   */
  public NewLiveJMDActivity_ViewBinding(NewLiveJMDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an IllegalStateException naming the field or method if the id is
   * absent, and a cast throws if the type differs. Binding stops at the first failure with earlier
   * fields already assigned.
   */
  public NewLiveJMDActivity_ViewBinding(final NewLiveJMDActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    View view;
    // Fetched once as a plain View, then cast into the field and kept so its listener can be
    // removed in unbind().
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "field 'rL_message_counnt' and method 'onClick'");
    target.rL_message_counnt = Utils.castView(view, R.id.rL_message_counnt, "field 'rL_message_counnt'", RelativeLayout.class);
    rLMessageCounntView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_video_playcount = Utils.findRequiredViewAsType(source, R.id.tv_video_playcount, "field 'tv_video_playcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_zan, "field 'iv_video_zan' and method 'onClick'");
    target.iv_video_zan = Utils.castView(view, R.id.iv_video_zan, "field 'iv_video_zan'", ImageView.class);
    ivVideoZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_video_zan = Utils.findRequiredViewAsType(source, R.id.tv_video_zan, "field 'tv_video_zan'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_video_summary = Utils.findRequiredViewAsType(source, R.id.tv_video_summary, "field 'tv_video_summary'", TextView.class);
    // Only a field is bound for rl_company_focus. Clicks in that area come from riv_company_focus
    // and tv_company_focus below, which forward to the same onClick as every other listener.
    target.rl_company_focus = Utils.findRequiredViewAsType(source, R.id.rl_company_focus, "field 'rl_company_focus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.riv_company_focus, "field 'riv_company_focus' and method 'onClick'");
    target.riv_company_focus = Utils.castView(view, R.id.riv_company_focus, "field 'riv_company_focus'", RoundedImageView.class);
    rivCompanyFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_company_focus_title = Utils.findRequiredViewAsType(source, R.id.tv_company_focus_title, "field 'tv_company_focus_title'", TextView.class);
    target.tv_company_focus_count = Utils.findRequiredViewAsType(source, R.id.tv_company_focus_count, "field 'tv_company_focus_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_focus, "field 'tv_company_focus' and method 'onClick'");
    target.tv_company_focus = Utils.castView(view, R.id.tv_company_focus, "field 'tv_company_focus'", TextView.class);
    tvCompanyFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The cast inside findRequiredViewAsType requires this view to be a JzvdStd or a subclass; a
    // view of another class with the same id throws.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.videoplayer, "field 'mVideoPlayer'", JzvdStd.class);
    target.myrelativelayout = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.myrelativelayout, "field 'myrelativelayout'", MyRelativeLayout.class);
    target.msg_list = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.msg_list, "field 'msg_list'", HSlidableListView.class);
    // Bound for its click only, with no activity field. The same holds for tv_video_share, back
    // and rl_search below, so onClick must identify them from the view it is passed.
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_share, "method 'onClick'");
    tvVideoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before clearing anything turns a second unbind()
    // into the exception rather than a repeat of the clearing.
    NewLiveJMDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the layout views; activity code reading these fields
    // afterwards gets null.
    target.recyclerview = null;
    target.et_comment = null;
    target.rL_message_counnt = null;
    target.tv_message_count = null;
    target.iv_collect = null;
    target.tv_video_playcount = null;
    target.iv_video_zan = null;
    target.tv_video_zan = null;
    target.iv_arrow = null;
    target.tv_video_title = null;
    target.tv_video_summary = null;
    target.rl_company_focus = null;
    target.riv_company_focus = null;
    target.tv_company_focus_title = null;
    target.tv_company_focus_count = null;
    target.tv_company_focus = null;
    target.viewpager = null;
    target.mVideoPlayer = null;
    target.myrelativelayout = null;
    target.msg_list = null;

    // Detaching the listeners keeps a late click from reaching onClick on the unbound activity.
    // Each stored view is non-null here because the constructor assigned all nine or threw before
    // returning.
    rLMessageCounntView.setOnClickListener(null);
    rLMessageCounntView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivVideoZanView.setOnClickListener(null);
    ivVideoZanView = null;
    rivCompanyFocusView.setOnClickListener(null);
    rivCompanyFocusView = null;
    tvCompanyFocusView.setOnClickListener(null);
    tvCompanyFocusView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvVideoShareView.setOnClickListener(null);
    tvVideoShareView = null;
    backView.setOnClickListener(null);
    backView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
