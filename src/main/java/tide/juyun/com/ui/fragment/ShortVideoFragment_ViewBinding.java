/*
 * Connects ShortVideoFragment to its layout: it fills swip_layout and rv_content from the source
 * view and sends clicks on rl_jump to setJump. unbind reverses this, and calling it a second time
 * is an error.
 */
package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class ShortVideoFragment_ViewBinding implements Unbinder {
  private ShortVideoFragment target;

  private View view2131297829;

  public ShortVideoFragment_ViewBinding(final ShortVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type.
    target.swip_layout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swip_layout'", SwipeRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    // view2131297829 holds the rl_jump view only so that unbind can detach its listener.
    view2131297829 = Utils.findRequiredView(source, R.id.rl_jump, "method 'setJump'");
    ((View) view2131297829).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setJump(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShortVideoFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swip_layout = null;
    target.rv_content = null;

    ((View) view2131297829).setOnClickListener(null);
    view2131297829 = null;
  }
}
