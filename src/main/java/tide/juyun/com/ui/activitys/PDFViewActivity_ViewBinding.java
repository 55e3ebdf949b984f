/*
 * Binds PDFViewActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches from the window's decor view, and each lookup throws if the id
 * is missing or the view has another type.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

import calberia.app.zsqd.R;

public class PDFViewActivity_ViewBinding implements Unbinder {
  private PDFViewActivity target;

  public PDFViewActivity_ViewBinding(PDFViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PDFViewActivity_ViewBinding(PDFViewActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    // The file name label is found under R.id.title_name, and displayFromUri fills or hides it.
    target.tv_pdfname = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tv_pdfname'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PDFViewActivity target = this.target;
    // Clearing twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.tv_pdfname = null;
    target.rl_back = null;
    target.rl_share = null;
  }
}
