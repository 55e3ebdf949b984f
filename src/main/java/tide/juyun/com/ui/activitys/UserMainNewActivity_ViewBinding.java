/*
 * Looks up the views of a UserMainNewActivity layout, stores them in the activity's fields, and
 * sends clicks on thirteen views to the activity's single onClick method. The constructor does
 * every lookup at once and throws if a required view is missing or of the wrong type, so the
 * layout must already be in place when it runs. It keeps its own reference to each clickable view
 * so that unbind can later detach the listeners. unbind may run only once: it clears target first,
 * then nulls every bound field on the activity and removes each listener.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tide.juyun.com.ui.view.FixedRecyclerView;

import calberia.app.zsqd.R;

/**
 * The View fields keep each clickable view, including those with no field on the activity, so
 * unbind can still reach them after the activity's fields are nulled.
 */
public class UserMainNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here is how unbind detects a second call.
   */
  private UserMainNewActivity target;

  private View view7f09078d;

  private View view7f090364;

  private View view7f09032c;

  private View view7f090349;

  private View view7f09017a;

  private View view7f09041d;

  private View view7f09065c;

  private View view7f090419;

  private View view7f090318;

  private View view7f0902c3;

  private View view7f09042f;

  private View view7f0905f0;

  private View view7f090432;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set; otherwise the required lookups find nothing and throw.
   */
  public UserMainNewActivity_ViewBinding(UserMainNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils.findRequiredView throws with the quoted description when a
   * view is absent, and castView or findRequiredViewAsType throw when the view is not of the given
   * class. All lookups search beneath source.
   */
  public UserMainNewActivity_ViewBinding(final UserMainNewActivity target, View source) {
    this.target = target;

    View view;
    // top_menu both fills a field and takes a click, so the one found view is cast, stored on the
    // activity, and also kept in view7f09078d for unbind.
    view = Utils.findRequiredView(source, R.id.top_menu, "field 'top_menu' and method 'onClick'");
    target.top_menu = Utils.castView(view, R.id.top_menu, "field 'top_menu'", LinearLayout.class);
    view7f09078d = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread, so after any click, taps on every bound view are ignored
    // until that post runs. Every click reaches the same onClick, which must tell views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept by this class;
    // unbind only nulls them on the activity.
    target.riv_usericon = Utils.findRequiredViewAsType(source, R.id.riv_usericon, "field 'riv_usericon'", RoundedImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.ll_root2 = Utils.findRequiredViewAsType(source, R.id.ll_root2, "field 'll_root2'", RelativeLayout.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.tv_watch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tv_watch'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_discuss = Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tv_discuss'", TextView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.tv_signin = Utils.findRequiredViewAsType(source, R.id.tv_signin, "field 'tv_signin'", TextView.class);
    target.tv_signin_num = Utils.findRequiredViewAsType(source, R.id.tv_signin_num, "field 'tv_signin_num'", TextView.class);
    target.tv_sign_tab = Utils.findRequiredViewAsType(source, R.id.tv_sign_tab, "field 'tv_sign_tab'", TextView.class);
    target.ll_scroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'll_scroll'", ScrollView.class);
    target.ll_home_msg = Utils.findRequiredViewAsType(source, R.id.ll_home_msg, "field 'll_home_msg'", LinearLayout.class);
    target.iv_to_user = Utils.findRequiredViewAsType(source, R.id.iv_to_user, "field 'iv_to_user'", ImageView.class);
    target.ll_user_msg = Utils.findRequiredViewAsType(source, R.id.ll_user_msg, "field 'll_user_msg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_weixin_login, "field 'iv_weixin_login' and method 'onClick'");
    target.iv_weixin_login = Utils.castView(view, R.id.iv_weixin_login, "field 'iv_weixin_login'", ImageView.class);
    view7f090364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "field 'iv_qq_login' and method 'onClick'");
    target.iv_qq_login = Utils.castView(view, R.id.iv_qq_login, "field 'iv_qq_login'", ImageView.class);
    view7f09032c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sina_login, "field 'iv_sina_login' and method 'onClick'");
    target.iv_sina_login = Utils.castView(view, R.id.iv_sina_login, "field 'iv_sina_login'", ImageView.class);
    view7f090349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_photo_bg = Utils.findRequiredViewAsType(source, R.id.iv_photo_bg, "field 'iv_photo_bg'", ImageView.class);
    target.tv_my_collection = Utils.findRequiredViewAsType(source, R.id.tv_my_collection, "field 'tv_my_collection'", TextView.class);
    target.tv_read_history = Utils.findRequiredViewAsType(source, R.id.tv_read_history, "field 'tv_read_history'", TextView.class);
    target.tv_push_history = Utils.findRequiredViewAsType(source, R.id.tv_push_history, "field 'tv_push_history'", TextView.class);
    target.tv_message_center = Utils.findRequiredViewAsType(source, R.id.tv_message_center, "field 'tv_message_center'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", FixedRecyclerView.class);
    target.msgNumMe = Utils.findRequiredViewAsType(source, R.id.msgNumMe, "field 'msgNumMe'", TextView.class);
    // CheckedTextView does not toggle its checked state on click by itself, so any change to
    // ct_agree's state has to happen in onClick.
    view = Utils.findRequiredView(source, R.id.ct_agree, "field 'ct_agree' and method 'onClick'");
    target.ct_agree = Utils.castView(view, R.id.ct_agree, "field 'ct_agree'", CheckedTextView.class);
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only: the description names just the method, no
    // activity field is set, and the View field is the sole reference unbind can use.
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'onClick'");
    view7f09041d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_riv_usericon, "method 'onClick'");
    view7f09065c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_center, "method 'onClick'");
    view7f090419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_phone_login takes clicks but, unlike the three login icons above, is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_phone_login, "method 'onClick'");
    view7f090318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onClick'");
    view7f0902c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_push_history, "method 'onClick'");
    view7f09042f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view7f0905f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read_history, "method 'onClick'");
    view7f090432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still works while
    // a second unbind finds null and throws.
    UserMainNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout.
    target.top_menu = null;
    target.riv_usericon = null;
    target.tv_username = null;
    target.ll_root2 = null;
    target.ll_login = null;
    target.tv_watch = null;
    target.tv_fans = null;
    target.tv_discuss = null;
    target.rl_top = null;
    target.tv_signin = null;
    target.tv_signin_num = null;
    target.tv_sign_tab = null;
    target.ll_scroll = null;
    target.ll_home_msg = null;
    target.iv_to_user = null;
    target.ll_user_msg = null;
    target.iv_weixin_login = null;
    target.iv_qq_login = null;
    target.iv_sina_login = null;
    target.iv_photo_bg = null;
    target.tv_my_collection = null;
    target.tv_read_history = null;
    target.tv_push_history = null;
    target.tv_message_center = null;
    target.recyclerview = null;
    target.msgNumMe = null;
    target.ct_agree = null;

    // Each listener is an anonymous class holding target, so removing it breaks the link from the
    // view back to the activity; this covers all thirteen clickable views, including those whose
    // activity fields were nulled above.
    view7f09078d.setOnClickListener(null);
    view7f09078d = null;
    view7f090364.setOnClickListener(null);
    view7f090364 = null;
    view7f09032c.setOnClickListener(null);
    view7f09032c = null;
    view7f090349.setOnClickListener(null);
    view7f090349 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f09041d.setOnClickListener(null);
    view7f09041d = null;
    view7f09065c.setOnClickListener(null);
    view7f09065c = null;
    view7f090419.setOnClickListener(null);
    view7f090419 = null;
    view7f090318.setOnClickListener(null);
    view7f090318 = null;
    view7f0902c3.setOnClickListener(null);
    view7f0902c3 = null;
    view7f09042f.setOnClickListener(null);
    view7f09042f = null;
    view7f0905f0.setOnClickListener(null);
    view7f0905f0 = null;
    view7f090432.setOnClickListener(null);
    view7f090432 = null;
  }
}
