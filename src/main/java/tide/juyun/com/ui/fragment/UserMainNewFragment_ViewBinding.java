/*
 * Looks up every view that UserMainNewFragment uses inside the root view `source`, stores each one
 * in the fragment's matching field, and sends taps on a set of those views to the fragment's
 * single onClick(View). The constructor does all lookups and listener wiring in one pass. unbind()
 * undoes it: it clears the fragment's fields, detaches every listener and drops the views this
 * class kept. The bound fields are only valid between construction and unbind(), and unbind() may
 * run only once per instance.
 */
package tide.juyun.com.ui.fragment;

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

public class UserMainNewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind(), and that is how a second unbind() call
   * is detected and rejected.
   */
  private UserMainNewFragment target;

  /**
   * Each of these view fields holds one view that got a click listener, so that unbind() can
   * detach it later. For views bound only to a method, such as ll_my_collection, this is the only
   * reference kept anywhere.
   */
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

  private View view7f090432;

  /**
   * `source` must contain every id looked up below. A missing id, or a view of the wrong class,
   * makes the Utils helper throw, and the description string is used in that error message.
   */
  public UserMainNewFragment_ViewBinding(final UserMainNewFragment target, View source) {
    this.target = target;

    View view;
    // The description names both a field and a method because this view is stored in the fragment
    // and also gets a click listener.
    view = Utils.findRequiredView(source, R.id.top_menu, "field 'top_menu' and method 'onClick'");
    // castView checks that the found view really is a LinearLayout before it is assigned to the
    // typed field.
    target.top_menu = Utils.castView(view, R.id.top_menu, "field 'top_menu'", LinearLayout.class);
    view7f09078d = view;
    // DebouncingOnClickListener filters quick repeat taps before doClick runs, so a double tap
    // does not start onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this same onClick, so the fragment must tell them apart
        // by p0's id.
        target.onClick(p0);
      }
    });
    // These views are only stored. They get no listener and no holder field here, so unbind() only
    // has to null them in the fragment.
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
    target.ll_user_msg = Utils.findRequiredViewAsType(source, R.id.ll_user_msg, "field 'll_user_msg'", LinearLayout.class);
    target.ll_home_msg = Utils.findRequiredViewAsType(source, R.id.ll_home_msg, "field 'll_home_msg'", LinearLayout.class);
    target.iv_to_user = Utils.findRequiredViewAsType(source, R.id.iv_to_user, "field 'iv_to_user'", ImageView.class);
    target.ll_third_login = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'll_third_login'", LinearLayout.class);
    target.rl_login_reg = Utils.findRequiredViewAsType(source, R.id.rl_login_reg, "field 'rl_login_reg'", RelativeLayout.class);
    // The first three login image views are stored in fields and are also clickable.
    // iv_phone_login further down is clickable only and has no fragment field.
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
    // The list is bound as the project's FixedRecyclerView type, so the fragment can use that
    // subclass without a cast.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", FixedRecyclerView.class);
    target.msgNumMe = Utils.findRequiredViewAsType(source, R.id.msgNumMe, "field 'msgNumMe'", TextView.class);
    // ct_agree is a CheckedTextView. Nothing here toggles its checked state; a tap only forwards
    // to onClick.
    view = Utils.findRequiredView(source, R.id.ct_agree, "field 'ct_agree' and method 'onClick'");
    target.ct_agree = Utils.castView(view, R.id.ct_agree, "field 'ct_agree'", CheckedTextView.class);
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the ones after it are bound for clicks only. Losing the holder field would
    // leave unbind() no way to detach the listener.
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
    // The phone-login icon gets only a click handler, unlike the other login icons, which are also
    // kept in fields.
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
    view = Utils.findRequiredView(source, R.id.ll_read_history, "method 'onClick'");
    view7f090432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Run this when the fragment's views go away, so that neither side keeps the other alive.
   */
  @Override
  public void unbind() {
    UserMainNewFragment target = this.target;
    // A second call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and the field cleared first. Any later call then hits the
    // check above, even though the local copy is still used for the clearing below.
    this.target = null;

    // Each field is nulled so that the fragment holds no views once its layout is gone. Code in
    // the fragment that reads these fields after unbind() sees null.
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
    target.ll_user_msg = null;
    target.ll_home_msg = null;
    target.iv_to_user = null;
    target.ll_third_login = null;
    target.rl_login_reg = null;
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

    // Detaching the listeners matters because each anonymous listener captures `target`. A view
    // that outlived unbind() would otherwise still call into the fragment.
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
    view7f090432.setOnClickListener(null);
    view7f090432 = null;
  }
}
