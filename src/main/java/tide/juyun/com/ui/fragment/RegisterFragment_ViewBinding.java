/*
 * Connects RegisterFragment to its layout, as ButterKnife's generated bindings do for the other
 * screens (ButterKnife.bind looks this class up by name): the constructor fills the fragment's six
 * @BindView fields and sends clicks on the four @OnClick views to target.onClick; unbind clears
 * them again.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View codeTvView;

  private View regButtonView;

  private View haveReadChkView;

  private View roleTvView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.repassword = Utils.findRequiredViewAsType(source, R.id.repassword, "field 'repassword'", EditText.class);
    target.code_edit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'code_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.have_read_chk, "field 'have_read_chk' and method 'onClick'");
    target.have_read_chk = Utils.castView(view, R.id.have_read_chk, "field 'have_read_chk'", CheckedTextView.class);
    haveReadChkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'code_tv' and method 'onClick'");
    target.code_tv = Utils.castView(view, R.id.code_tv, "field 'code_tv'", TextView.class);
    codeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regButton, "method 'onClick'");
    regButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.role_tv, "method 'onClick'");
    roleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.password = null;
    target.repassword = null;
    target.code_edit = null;
    target.have_read_chk = null;
    target.code_tv = null;

    haveReadChkView.setOnClickListener(null);
    haveReadChkView = null;
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    regButtonView.setOnClickListener(null);
    regButtonView = null;
    roleTvView.setOnClickListener(null);
    roleTvView = null;
  }
}
