/*
 * Connects RegisterNewFragment to its layout: the constructor finds each required view in source,
 * fills the five fields the fragment uses, and sends clicks on six views to target.onClick through
 * debouncing listeners. The views are kept in fields so that unbind can detach their listeners
 * later. unbind may run only once; afterwards target is null and so are the fragment's bound
 * fields.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class RegisterNewFragment_ViewBinding implements Unbinder {
  private RegisterNewFragment target;

  private View haveReadChkView;

  private View phonecodeCodeTvView;

  private View registerBtnView;

  private View roleTvView;

  private View ivCloseView;

  private View ivBackView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here rather than later in
   * onClick.
   */
  public RegisterNewFragment_ViewBinding(final RegisterNewFragment target, View source) {
    this.target = target;

    View view;
    target.phonecode_phone_edit = Utils.findRequiredViewAsType(source, R.id.phonecode_phone_edit, "field 'phonecode_phone_edit'", EditText.class);
    target.phonecode_code_edit = Utils.findRequiredViewAsType(source, R.id.phonecode_code_edit, "field 'phonecode_code_edit'", EditText.class);
    // This view is both a field and a click source, so it is looked up once, cast for the field,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.have_read_chk, "field 'have_read_chk' and method 'onClick'");
    target.have_read_chk = Utils.castView(view, R.id.have_read_chk, "field 'have_read_chk'", CheckedTextView.class);
    haveReadChkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phonecode_code_tv, "field 'phonecode_code_tv' and method 'onClick'");
    target.phonecode_code_tv = Utils.castView(view, R.id.phonecode_code_tv, "field 'phonecode_code_tv'", TextView.class);
    phonecodeCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'register_btn' and method 'onClick'");
    target.register_btn = Utils.castView(view, R.id.register_btn, "field 'register_btn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // role_tv, iv_close and iv_back only receive a click listener; the fragment holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.role_tv, "method 'onClick'");
    roleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The iv_close id comes from the com.chad.librarywl resources, matching the case label in the
    // fragment's onClick.
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNewFragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why TimeCount.onFinish checks the code link for null.
    target.phonecode_phone_edit = null;
    target.phonecode_code_edit = null;
    target.have_read_chk = null;
    target.phonecode_code_tv = null;
    target.register_btn = null;

    haveReadChkView.setOnClickListener(null);
    haveReadChkView = null;
    phonecodeCodeTvView.setOnClickListener(null);
    phonecodeCodeTvView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    roleTvView.setOnClickListener(null);
    roleTvView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
