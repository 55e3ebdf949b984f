/*
 * Binds LoginNewActivity's views, covering a phone-code login panel, a password login panel, a
 * read-agreement check, and QQ, WeChat and Weibo buttons. It stores seventeen views on the
 * activity and routes clicks from fourteen controls to its shared onClick. Views that are both a
 * field and clickable are fetched once, cast, stored on the activity, and also held here. unbind
 * later nulls the activity fields and detaches every listener, and it may be called only once.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import listen.juyun.com.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind tests it to reject a second call.
   */
  private LoginNewActivity target;

  /**
   * Fourteen listener-holding fields follow, one per clickable control. Their declaration order
   * differs from the order in which the constructor fills them, so match each field by its
   * assignment, not by position.
   */
  private View view2131755557;

  private View view2131755562;

  private View view2131296777;

  private View view2131755564;

  private View view2131296299;

  private View view2131296912;

  private View view2131296905;

  private View view2131296906;

  private View view2131755544;

  private View view2131755568;

  private View view2131755641;

  private View view2131755541;

  private View view2131755569;

  private View view2131755570;

  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // first, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // Ids come from several resource classes: this module's R, calberia.app.zsqd.R and
    // com.chad.librarywl.R. Every id must still resolve to a view inside the same source
    // hierarchy, or binding fails.
    target.ll_phonecode = Utils.findRequiredViewAsType(source, R.id.ll_phonecode, "field 'll_phonecode'", LinearLayout.class);
    target.ll_passwordlogin = Utils.findRequiredViewAsType(source, R.id.ll_passwordlogin, "field 'll_passwordlogin'", LinearLayout.class);
    target.phonecode_phone_edit = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.phonecode_phone_edit, "field 'phonecode_phone_edit'", EditText.class);
    // For a view that is both a field and a click target, the lookup is done once and castView
    // then checks the type. The combined description string appears in the exception if either
    // step fails.
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.phonecode_code_tv, "field 'phonecode_code_tv' and method 'onClick'");
    target.phonecode_code_tv = Utils.castView(view, calberia.app.zsqd.R.id.phonecode_code_tv, "field 'phonecode_code_tv'", TextView.class);
    // Kept separately from the activity field, so unbind can still detach the listener after it
    // has nulled phonecode_code_tv on the activity.
    view2131755557 = view;
    // Debounced, so rapid repeat taps on the code button produce one onClick until the pending
    // click has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phonecode_code_edit = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.phonecode_code_edit, "field 'phonecode_code_edit'", EditText.class);
    target.passwordlogin_phone_edit = Utils.findRequiredViewAsType(source, R.id.passwordlogin_phone_edit, "field 'passwordlogin_phone_edit'", EditText.class);
    target.passwordlogin_password_edit = Utils.findRequiredViewAsType(source, R.id.passwordlogin_password_edit, "field 'passwordlogin_password_edit'", EditText.class);
    // Bound as a CheckedTextView, so the activity can read and toggle its checked state while
    // onClick receives the tap.
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.have_read_chk, "field 'have_read_chk' and method 'onClick'");
    target.have_read_chk = Utils.castView(view, calberia.app.zsqd.R.id.have_read_chk, "field 'have_read_chk'", CheckedTextView.class);
    view2131755541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phonecode, "field 'tv_phonecode' and method 'onClick'");
    target.tv_phonecode = Utils.castView(view, R.id.tv_phonecode, "field 'tv_phonecode'", TextView.class);
    view2131755564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container has no listener; it is only stored so the activity can show or hide it.
    target.ll_register_psswordlogin = Utils.findRequiredViewAsType(source, R.id.ll_register_psswordlogin, "field 'll_register_psswordlogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.phonecode_login_btn, "field 'phonecode_login_btn' and method 'onClick'");
    target.phonecode_login_btn = Utils.castView(view, R.id.phonecode_login_btn, "field 'phonecode_login_btn'", Button.class);
    view2131755562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordlogin_btn, "field 'passwordlogin_btn' and method 'onClick'");
    target.passwordlogin_btn = Utils.castView(view, R.id.passwordlogin_btn, "field 'passwordlogin_btn'", Button.class);
    view2131755568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, calberia.app.zsqd.R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored without a click handler. The individual third-party buttons below carry the handlers.
    target.rl_third_login = Utils.findRequiredViewAsType(source, R.id.rl_third_login, "field 'rl_third_login'", RelativeLayout.class);
    // The QQ, WeChat and Weibo buttons are each stored on the activity and given the same
    // debounced listener, so onClick must branch on the clicked view.
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.qq_tv, "field 'qq_tv' and method 'onClick'");
    target.qq_tv = Utils.castView(view, calberia.app.zsqd.R.id.qq_tv, "field 'qq_tv'", TextView.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.weixin_tv, "field 'weixin_tv' and method 'onClick'");
    target.weixin_tv = Utils.castView(view, calberia.app.zsqd.R.id.weixin_tv, "field 'weixin_tv'", TextView.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.weibo_tv, "field 'weibo_tv' and method 'onClick'");
    target.weibo_tv = Utils.castView(view, calberia.app.zsqd.R.id.weibo_tv, "field 'weibo_tv'", TextView.class);
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining controls are bound for clicks only and never stored on the activity, so the
    // activity cannot reach them except through the view passed to onClick.
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.tv_register, "method 'onClick'");
    view2131755570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordlogin__findpassword, "method 'onClick'");
    view2131755544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the library resource class, so the close view must be part of this
    // window's hierarchy as well.
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_close, "method 'onClick'");
    view2131755641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "method 'onClick'");
    view2131755569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last required lookup. If any earlier lookup throws, the ones after it never run, and the
    // object is left partly bound.
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.role_tv, "method 'onClick'");
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // Target is nulled first, so any later unbind call throws rather than touching the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set on the activity, so the activity keeps no
    // references to views after unbinding.
    target.ll_phonecode = null;
    target.ll_passwordlogin = null;
    target.phonecode_phone_edit = null;
    target.phonecode_code_tv = null;
    target.phonecode_code_edit = null;
    target.passwordlogin_phone_edit = null;
    target.passwordlogin_password_edit = null;
    target.have_read_chk = null;
    target.tv_phonecode = null;
    target.ll_register_psswordlogin = null;
    target.phonecode_login_btn = null;
    target.passwordlogin_btn = null;
    target.rl_back = null;
    target.rl_third_login = null;
    target.qq_tv = null;
    target.weixin_tv = null;
    target.weibo_tv = null;

    // Uses the references held here, because the activity's copies were just nulled above.
    // Detaching each listener removes the anonymous class's hold on the activity.
    view2131755557.setOnClickListener(null);
    view2131755557 = null;
    view2131755541.setOnClickListener(null);
    view2131755541 = null;
    view2131755564.setOnClickListener(null);
    view2131755564 = null;
    view2131755562.setOnClickListener(null);
    view2131755562 = null;
    view2131755568.setOnClickListener(null);
    view2131755568 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131755570.setOnClickListener(null);
    view2131755570 = null;
    view2131755544.setOnClickListener(null);
    view2131755544 = null;
    view2131755641.setOnClickListener(null);
    view2131755641 = null;
    view2131755569.setOnClickListener(null);
    view2131755569 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
  }
}
