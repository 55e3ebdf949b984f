/*
 * Binds FeedBackFragment's two text fields and its submit button, with onClick on the button, from
 * the inflated fragment_feebback root, as ButterKnife's generated binder would; the build runs no
 * annotation processor.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

/**
 * Stores the fragment and the submit button, so unbind can null the three fields and remove the
 * button's listener.
 */
public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  /**
   * This is the same view as target.submit. It is kept separately so unbind can still reach it
   * after the fragment's field is nulled.
   */
  private View viewSubmit;

  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    // lxfs and yijian must both be EditText; a missing id or another class throws
    // IllegalStateException naming the field.
    target.lxfs = Utils.findRequiredViewAsType(source, R.id.lxfs, "field 'lxfs'", EditText.class);
    target.yijian = Utils.findRequiredViewAsType(source, R.id.yijian, "field 'yijian'", EditText.class);
    // One lookup serves both the field and the click. castView then checks that the view is a
    // Button before storing it.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every debounced tap on submit goes to the fragment's onClick with the button as the
        // argument.
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a repeat call throws, then nulls the fields and detaches the listener.
   */
  @Override
  public void unbind() {
    FeedBackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lxfs = null;
    target.yijian = null;
    target.submit = null;

    // The listener is removed through viewSubmit, because target.submit has already been nulled
    // above.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
