/*
 * Binds ShortVideoIjkPlayerActivity's views from its inflated activity_shortvideo_ijk layout and sends its buttons'
 * clicks to setClick, as ButterKnife's generated binder would; the build runs no annotation processor.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Only the two-argument constructor exists, so the caller must pass the root view itself; there is
 * no variant that falls back to the window's decor view.
 */
public class ShortVideoIjkPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind; the click listeners below capture the
   * constructor's final target parameter, not this field.
   */
  private ShortVideoIjkPlayerActivity target;

  public ShortVideoIjkPlayerActivity_ViewBinding(final ShortVideoIjkPlayerActivity target, View source) {
    this.target = target;

    target.tv_summary = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_zan_count = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_zan_count, "field 'tv_zan_count'", TextView.class);
    target.tv_zan_top = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_zan_top, "field 'tv_zan_top'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.riv_usericon = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.riv_usericon, "field 'riv_usericon'", RoundedImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.rv_photos = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.rv_photos, "field 'rv_photos'", RecyclerView.class);
    // headRootView is typed as a plain View, so any view class in the layout passes the cast.
    target.headRootView = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.headRootView, "field 'headRootView'", View.class);
    // the buttons of setClick's switch, as for ShortVideoIJKPlayerFragment
    int[] clicks = {calberia.app.zsqd.R.id.iv_back, calberia.app.zsqd.R.id.click_video2, calberia.app.zsqd.R.id.iv_add,
        calberia.app.zsqd.R.id.tv_comment_count, calberia.app.zsqd.R.id.tv_comment, com.chad.librarywl.R.id.iv_share,
        calberia.app.zsqd.R.id.tv_share_count, calberia.app.zsqd.R.id.tv_zan_count};
    // Each of the eight ids must be in the layout, since findRequiredView throws otherwise;
    // iv_share is the one id taken from com.chad.librarywl.R rather than the app's R.
    for (int id : clicks) {
      // The listener is attached to the found view without keeping that view, so the binding holds
      // no reference to these eight buttons.
      Utils.findRequiredView(source, id, "method 'setClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // setClick receives the tapped view, so one method handles all eight buttons.
          target.setClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ShortVideoIjkPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the nine fields bound in the constructor, in the same order.
    target.tv_summary = null;
    target.tv_comment_count = null;
    target.tv_zan_count = null;
    target.tv_zan_top = null;
    target.tv_comment = null;
    target.riv_usericon = null;
    target.iv_add = null;
    target.rv_photos = null;
    target.headRootView = null;
  }
}
