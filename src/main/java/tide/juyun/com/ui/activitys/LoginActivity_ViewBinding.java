/*
 * Connects LoginActivity's login-screen views to its fields and sends clicks from seven controls
 * to its onClick method, following ButterKnife's Unbinder contract. The constructor looks up each
 * required view in the source hierarchy and stores six views on the activity. It also keeps its
 * own reference to every clickable view so that unbind can later detach those listeners. unbind
 * may run only once; afterwards the activity's view fields are null and no click reaches it.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.theme.ColorTextView;

import calberia.app.zsqd.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the binding was already
   * released, which is how a second unbind call is caught.
   */
  private LoginActivity target;

  /**
   * Each of these fields pairs with one findRequiredView call below (this one with login_btn), and
   * is kept only so unbind can remove that view's listener.
   */
  private View view2131296845;

  private View view2131297113;

  private View view2131296745;

  private View view2131296863;

  private View view2131296912;

  private View view2131296905;

  private View view2131296299;

  /**
   * Searches the whole window through its decor view, so the activity's content must already be
   * set; otherwise the first required lookup throws IllegalStateException.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error message.
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", ColorTextView.class);
    target.unlogin_layout = Utils.findRequiredViewAsType(source, R.id.unlogin_layout, "field 'unlogin_layout'", LinearLayout.class);
    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    target.login_layout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'login_layout'", LinearLayout.class);
    target.login_name_tv = Utils.findRequiredViewAsType(source, R.id.login_name_tv, "field 'login_name_tv'", TextView.class);
    // This view is never stored on the activity, because only its click handler needs it.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view2131296845 = view;
    // The debouncing wrapper drops a click that arrives while an earlier one is still pending, so
    // a fast double tap yields one onClick. All seven controls share the activity's single
    // onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findpass_tv, "method 'onClick'");
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_tv, "method 'onClick'");
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_tv, "method 'onClick'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_tv, "method 'onClick'");
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Target is read and nulled before anything is cleared, so a repeated call fails fast instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.unlogin_layout = null;
    target.password_edit = null;
    target.name_edit = null;
    target.login_layout = null;
    target.login_name_tv = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so views
    // that outlive it do not keep it reachable.
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
  }
}
