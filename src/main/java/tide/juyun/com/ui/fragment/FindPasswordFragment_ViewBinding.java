/*
 * Binds FindPasswordFragment's five view fields by id and routes clicks on code_tv and submit_btn
 * to its onClick, which branches on those ids. unbind clears the fields and listeners, and it
 * throws if called a second time.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  private FindPasswordFragment target;

  /**
   * Both clickable views are kept so unbind can detach them. submit_btn is not stored on the
   * fragment, so this field is its only reference.
   */
  private View view2131559417;

  private View view2131559420;

  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.code_edit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'code_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'code_tv' and method 'onClick'");
    target.code_tv = Utils.castView(view, R.id.code_tv, "field 'code_tv'", TextView.class);
    view2131559417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    // Only repassword_edit takes its id from listen.juyun.com.R; the other ids come from the
    // imported R.
    target.repassword_edit = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.repassword_edit, "field 'repassword_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    view2131559420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_edit = null;
    target.code_edit = null;
    // Clearing code_tv here is why TimeCount checks it for null before each update.
    target.code_tv = null;
    target.password_edit = null;
    target.repassword_edit = null;

    // The listeners capture target, so removing them breaks the reference from the views back to
    // the fragment.
    view2131559417.setOnClickListener(null);
    view2131559417 = null;
    view2131559420.setOnClickListener(null);
    view2131559420 = null;
  }
}
