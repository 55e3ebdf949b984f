/*
 * Looks up the views of a VideoInfoIJKPlayerActivity layout, stores them in the activity's fields,
 * and routes clicks on thirteen views to the activity's single onClick method. All lookups happen
 * at once in the constructor and throw on a missing or wrongly typed view. Two ids come from other
 * modules' resource classes, yet those views must still sit in the same view tree as the rest.
 * unbind clears everything once and throws on any later call.
 */
package tide.juyun.com.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tide.juyun.com.ui.view.FixedRecyclerView;

import calberia.app.zsqd.R;

/**
 * Each View field keeps one clickable view so unbind can remove its listener; after the activity's
 * fields are nulled these are the only remaining handles.
 */
public class VideoInfoIJKPlayerActivity_ViewBinding implements Unbinder {
  private VideoInfoIJKPlayerActivity target;

  private View view7f0905b8;

  private View view7f090384;

  private View view7f0902d2;

  private View view7f09035f;

  private View view7f0905e4;

  private View view7f0907e9;

  private View view7f090328;

  private View view7f090667;

  private View view7f0905f0;

  private View view7f090343;

  private View view7f090068;

  private View view7f090903;

  private View view7f0907e2;

  /**
   * Searches from the window's decor view, so the content view must be set before this runs.
   */
  public VideoInfoIJKPlayerActivity_ViewBinding(VideoInfoIJKPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Also usable with any other root view, as long as every required id lies beneath it.
   */
  public VideoInfoIJKPlayerActivity_ViewBinding(final VideoInfoIJKPlayerActivity target,
      View source) {
    this.target = target;

    // Reused as a scratch variable for each lookup that also needs a click listener.
    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "field 'rL_message_counnt' and method 'onClick'");
    target.rL_message_counnt = Utils.castView(view, R.id.rL_message_counnt, "field 'rL_message_counnt'", RelativeLayout.class);
    view7f0905b8 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread, so one click blocks every bound view's clicks until that post
    // runs; all of them reach the same onClick, which must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_error is both stored and clickable, so onClick also receives taps on this view.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onClick'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", RelativeLayout.class);
    view7f090384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    // iv_collect, iv_video_zan and tv_company_focus follow the same pattern of cast, store and
    // listen, so unbind clears both their activity fields and their listeners.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    view7f0902d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_ij is filled from the app_video_box id and kept as a plain View with no cast, so any
    // view type under that id is accepted.
    target.view_ij = Utils.findRequiredView(source, R.id.app_video_box, "field 'view_ij'");
    target.tv_video_playcount = Utils.findRequiredViewAsType(source, R.id.tv_video_playcount, "field 'tv_video_playcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_zan, "field 'iv_video_zan' and method 'onClick'");
    target.iv_video_zan = Utils.castView(view, R.id.iv_video_zan, "field 'iv_video_zan'", ImageView.class);
    view7f09035f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_video_zan = Utils.findRequiredViewAsType(source, R.id.tv_video_zan, "field 'tv_video_zan'", TextView.class);
    target.rv_relative = Utils.findRequiredViewAsType(source, R.id.rv_relative, "field 'rv_relative'", FixedRecyclerView.class);
    // divider and divider2 are likewise taken as plain Views without a type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.ll_relative = Utils.findRequiredViewAsType(source, R.id.ll_relative, "field 'll_relative'", LinearLayout.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    // iv_arrow is only stored here and gets no click listener.
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_video_summary = Utils.findRequiredViewAsType(source, R.id.tv_video_summary, "field 'tv_video_summary'", TextView.class);
    target.rl_company_focus = Utils.findRequiredViewAsType(source, R.id.rl_company_focus, "field 'rl_company_focus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.riv_company_focus, "field 'riv_company_focus' and method 'onClick'");
    target.riv_company_focus = Utils.castView(view, R.id.riv_company_focus, "field 'riv_company_focus'", RoundedImageView.class);
    view7f0905e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_company_focus_title = Utils.findRequiredViewAsType(source, R.id.tv_company_focus_title, "field 'tv_company_focus_title'", TextView.class);
    target.tv_company_focus_count = Utils.findRequiredViewAsType(source, R.id.tv_company_focus_count, "field 'tv_company_focus_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_focus, "field 'tv_company_focus' and method 'onClick'");
    target.tv_company_focus = Utils.castView(view, R.id.tv_company_focus, "field 'tv_company_focus'", TextView.class);
    view7f0907e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_audio_relative = Utils.findRequiredViewAsType(source, R.id.ll_audio_relative, "field 'll_audio_relative'", LinearLayout.class);
    // Field names and ids differ here: tvCurrentTime reads music_duration_played, tvTotalTime
    // reads music_duration, and sbVolume below reads play_seek, so searching the layout by field
    // name will not find them.
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.music_duration_played, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.music_duration, "field 'tvTotalTime'", TextView.class);
    // iv_player_start is clickable, so its taps also arrive at onClick.
    view = Utils.findRequiredView(source, R.id.iv_player_start, "field 'iv_player_start' and method 'onClick'");
    target.iv_player_start = Utils.castView(view, R.id.iv_player_start, "field 'iv_player_start'", ImageView.class);
    view7f090328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.play_seek, "field 'sbVolume'", SeekBar.class);
    target.myself_audio_thum = Utils.findRequiredViewAsType(source, R.id.myself_audio_thum, "field 'myself_audio_thum'", ImageView.class);
    target.bottom_comment = Utils.findRequiredView(source, R.id.bottom_comment, "field 'bottom_comment'");
    // title's id comes from com.zxinglib's resource class rather than this app's, but the view
    // must still lie under source or the lookup throws.
    target.title = Utils.findRequiredView(source, com.zxinglib.R.id.title, "field 'title'");
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    view7f090667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_share_top = Utils.findRequiredViewAsType(source, R.id.iv_share_top, "field 'iv_share_top'", ImageView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.ll_video_title = Utils.findRequiredViewAsType(source, R.id.ll_video_title, "field 'll_video_title'", LinearLayout.class);
    target.tv_audio_title = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'tv_audio_title'", TextView.class);
    // The remaining views are click targets only: no activity field is set, and their View field
    // is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view7f0905f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_share's id comes from com.chad.librarywl's resource class.
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_share, "method 'onClick'");
    view7f090343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // app_video_finish gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.app_video_finish, "method 'onClick'");
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_share, "method 'onClick'");
    view7f090903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view7f0907e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local first lets the method null this.target at once, so a repeated
    // unbind throws instead of running the clearing again.
    VideoInfoIJKPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including the plain View ones, so the
    // activity holds no views after unbind.
    target.recyclerview = null;
    target.ll_comment = null;
    target.et_comment = null;
    target.rL_message_counnt = null;
    target.layout_error = null;
    target.tv_message_count = null;
    target.iv_collect = null;
    target.view_ij = null;
    target.tv_video_playcount = null;
    target.iv_video_zan = null;
    target.tv_video_zan = null;
    target.rv_relative = null;
    target.divider = null;
    target.ll_relative = null;
    target.divider2 = null;
    target.iv_arrow = null;
    target.tv_video_title = null;
    target.tv_video_summary = null;
    target.rl_company_focus = null;
    target.riv_company_focus = null;
    target.tv_company_focus_title = null;
    target.tv_company_focus_count = null;
    target.tv_company_focus = null;
    target.ll_audio_relative = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.iv_player_start = null;
    target.sbVolume = null;
    target.myself_audio_thum = null;
    target.bottom_comment = null;
    target.title = null;
    target.rl_share = null;
    target.iv_share_top = null;
    target.title_name = null;
    target.ll_video_title = null;
    target.tv_audio_title = null;

    // Detaching each listener drops the anonymous class that holds the activity, so the views no
    // longer reference it; it must come before nulling the View fields because they are the only
    // handles to these views.
    view7f0905b8.setOnClickListener(null);
    view7f0905b8 = null;
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
    view7f09035f.setOnClickListener(null);
    view7f09035f = null;
    view7f0905e4.setOnClickListener(null);
    view7f0905e4 = null;
    view7f0907e9.setOnClickListener(null);
    view7f0907e9 = null;
    view7f090328.setOnClickListener(null);
    view7f090328 = null;
    view7f090667.setOnClickListener(null);
    view7f090667 = null;
    view7f0905f0.setOnClickListener(null);
    view7f0905f0 = null;
    view7f090343.setOnClickListener(null);
    view7f090343 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
    view7f090903.setOnClickListener(null);
    view7f090903 = null;
    view7f0907e2.setOnClickListener(null);
    view7f0907e2 = null;
  }
}
