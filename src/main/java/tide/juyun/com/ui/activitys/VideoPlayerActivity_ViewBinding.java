/*
 * Finds the player's views inside a source view and assigns them to VideoPlayerActivity's fields,
 * then clears them again on unbind. Every lookup is required, so a layout missing one of these ids
 * throws at bind time with a message naming the field.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import listen.juyun.com.R;

import tide.juyun.com.audiowaves.Visualizer;
import tide.juyun.com.ui.view.VideoView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Binding to the activity uses its window's decor view, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.vv = Utils.findRequiredViewAsType(source, R.id.vv, "field 'vv'", VideoView.class);
    target.loadingLinearLayout = Utils.findRequiredViewAsType(source, R.id.loadingLinearLayout, "field 'loadingLinearLayout'", LinearLayout.class);
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.conver_img, "field 'mCoverImg'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleBar'", RelativeLayout.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.visualizer = Utils.findRequiredViewAsType(source, R.id.visualizer, "field 'visualizer'", Visualizer.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vv = null;
    target.loadingLinearLayout = null;
    target.mCoverImg = null;
    target.mTitleBar = null;
    target.mBackImg = null;
    target.visualizer = null;
  }
}
