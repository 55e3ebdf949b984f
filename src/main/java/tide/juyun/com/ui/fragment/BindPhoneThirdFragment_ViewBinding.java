/*
 * Assigns BindPhoneThirdFragment's annotated view fields from the inflated layout and routes
 * code-label and submit clicks to target.onClick. unbind() clears everything it set and may run
 * only once.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import listen.juyun.com.R;

public class BindPhoneThirdFragment_ViewBinding implements Unbinder {
  private BindPhoneThirdFragment target;

  private View codeTvView;

  private View regButtonView;

  public BindPhoneThirdFragment_ViewBinding(final BindPhoneThirdFragment target, View source) {
    this.target = target;

    // A required lookup throws at once when its id is absent, so missing views surface when the
    // screen binds, not later.
    target.PhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'PhoneNumber'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.password, "field 'et_password'", EditText.class);
    View view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.code_tv, "field 'CodeTimeButton' and method 'onClick'");
    target.CodeTimeButton = Utils.castView(view, calberia.app.zsqd.R.id.code_tv, "field 'CodeTimeButton'", TextView.class);
    codeTvView = view;
    // The debouncing listener drops a rapid second tap, so one click sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCode = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.code_edit, "field 'mCode'", EditText.class);
    target.iv_bind_photo = Utils.findRequiredViewAsType(source, R.id.iv_bind_photo, "field 'iv_bind_photo'", ImageView.class);
    // The submit view gets only a click listener; no fragment field receives it, so unbind() has
    // no field to clear for it.
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.regButton, "method 'onClick'");
    regButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneThirdFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PhoneNumber = null;
    target.et_password = null;
    target.CodeTimeButton = null;
    target.mCode = null;
    target.iv_bind_photo = null;

    // Removing listeners stops clicks reaching a fragment whose view fields are now null.
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    regButtonView.setOnClickListener(null);
    regButtonView = null;
  }
}
