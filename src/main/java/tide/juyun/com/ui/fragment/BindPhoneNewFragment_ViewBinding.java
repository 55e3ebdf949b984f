/*
 * Assigns BindPhoneNewFragment's annotated view fields from the inflated layout and sends clicks
 * on the code label and the submit button to target.onClick. unbind() clears those fields and
 * listeners and can run only once.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import listen.juyun.com.R;

public class BindPhoneNewFragment_ViewBinding implements Unbinder {
  private BindPhoneNewFragment target;

  private View codeTvView;

  private View regButtonView;

  /**
   * Each required lookup fails at once if its id is missing from the layout, so the fragment never
   * runs with a missing view.
   */
  public BindPhoneNewFragment_ViewBinding(final BindPhoneNewFragment target, View source) {
    this.target = target;

    target.PhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'PhoneNumber'", EditText.class);
    View view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.code_tv, "field 'CodeTimeButton' and method 'onClick'");
    target.CodeTimeButton = Utils.castView(view, calberia.app.zsqd.R.id.code_tv, "field 'CodeTimeButton'", TextView.class);
    codeTvView = view;
    // The debouncing listener drops a rapid second tap, so one click cannot send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCode = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.code_edit, "field 'mCode'", EditText.class);
    target.new_phone = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.new_phone, "field 'new_phone'", EditText.class);
    view = Utils.findRequiredView(source, calberia.app.zsqd.R.id.regButton, "field 'regButton' and method 'onClick'");
    target.regButton = Utils.castView(view, calberia.app.zsqd.R.id.regButton, "field 'regButton'", Button.class);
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
    BindPhoneNewFragment target = this.target;
    // Throws on a second call, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PhoneNumber = null;
    target.CodeTimeButton = null;
    target.mCode = null;
    target.new_phone = null;
    target.regButton = null;

    // Listeners are removed so the views stop calling into the fragment after unbinding.
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    regButtonView.setOnClickListener(null);
    regButtonView = null;
  }
}
