/*
 * Assigns ProgramFragment's two RecyclerView fields from the inflated layout and sets them back to
 * null on unbind. The target reference is cleared at the same time, so a second unbind throws.
 */
package tide.juyun.com.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class ProgramFragment_ViewBinding implements Unbinder {
  private ProgramFragment target;

  public ProgramFragment_ViewBinding(ProgramFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, naming the field in the message.
    target.rv_week = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rv_week'", RecyclerView.class);
    target.rv_program = Utils.findRequiredViewAsType(source, R.id.rv_program, "field 'rv_program'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgramFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_week = null;
    target.rv_program = null;
  }
}
