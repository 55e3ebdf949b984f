/*
 * Connects a JMDCanSwitchActivity to the views in its layout and sends clicks from six of those
 * views to the activity's onClick. The constructor looks up each view by id under a root view,
 * casts it to the declared type and writes it into the activity's field. The clickable views are
 * also kept in this object's own fields. unbind reverses both steps and may be called only once,
 * after which the activity's view fields are null.
 */
package tide.juyun.com.ui.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvdt.JzvdStdYwl;

import tide.juyun.com.indicator.MagicIndicator;

import calberia.app.zsqd.R;

public class JMDCanSwitchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private JMDCanSwitchActivity target;

  /**
   * This field and the five View fields below keep the clickable views, so unbind can detach their
   * listeners after the activity's own fields have been cleared.
   */
  private View viewDianzan;

  private View viewPlayerStart;

  private View viewShare;

  private View viewRetryBack;

  private View viewChat;

  private View viewFinish;

  public JMDCanSwitchActivity_ViewBinding(JMDCanSwitchActivity target) {
    // Uses the window's decor view as the search root, so every id must be reachable anywhere in
    // the activity's content. Call this after setContentView, because the lookups need the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public JMDCanSwitchActivity_ViewBinding(final JMDCanSwitchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is of another
    // type, so the layout must contain every id bound here.
    target.tv_jmdcanswitch_zan = Utils.findRequiredViewAsType(source, R.id.tv_jmdcanswitch_zan, "field 'tv_jmdcanswitch_zan'", TextView.class);
    // The player, share, retry_back and header ids come from R classes in other packages, but the
    // layout still has to contain views with those ids.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.videoplayer, "field 'mVideoPlayer'", JzvdStdYwl.class);
    view = Utils.findRequiredView(source, R.id.iv_dianzan, "field 'iv_dianzan' and method 'onClick'");
    target.iv_dianzan = Utils.castView(view, R.id.iv_dianzan, "field 'iv_dianzan'", ImageView.class);
    viewDianzan = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier bound click is still
    // being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_indictor_bg = Utils.findRequiredViewAsType(source, R.id.iv_indictor_bg, "field 'iv_indictor_bg'", ImageView.class);
    target.ll_edit_content = Utils.findRequiredViewAsType(source, R.id.ll_edit_content, "field 'll_edit_content'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator4, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_player_start, "field 'iv_player_start' and method 'onClick'");
    target.iv_player_start = Utils.castView(view, R.id.iv_player_start, "field 'iv_player_start'", ImageView.class);
    viewPlayerStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // play_audio and play_jmd are bound as plain View, so no type cast is checked for them.
    target.play_audio = Utils.findRequiredView(source, R.id.play_audio, "field 'play_audio'");
    target.play_jmd = Utils.findRequiredView(source, R.id.play_jmd, "field 'play_jmd'");
    target.myself_audio_thum = Utils.findRequiredViewAsType(source, R.id.myself_audio_thum, "field 'myself_audio_thum'", ImageView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.music_duration_played, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.music_duration, "field 'tvTotalTime'", TextView.class);
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.play_seek, "field 'sbVolume'", SeekBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_indicator = Utils.findRequiredViewAsType(source, R.id.rl_indicator, "field 'rl_indicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, com.chad.librarywl.R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.jzvdt.R.id.retry_back, "field 'retry_back' and method 'onClick'");
    target.retry_back = Utils.castView(view, cn.jzvdt.R.id.retry_back, "field 'retry_back'", ImageView.class);
    viewRetryBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.header, "field 'header'", RelativeLayout.class);
    // tv_chat and app_video_finish get no field on the activity. Only their click listener is
    // installed, and the view is stored here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onClick'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_video_finish, "method 'onClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JMDCanSwitchActivity target = this.target;
    // A second unbind call fails here instead of reaching the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view references lets the view tree be collected while the activity
    // object still exists.
    target.tv_jmdcanswitch_zan = null;
    target.mVideoPlayer = null;
    target.iv_dianzan = null;
    target.iv_indictor_bg = null;
    target.ll_edit_content = null;
    target.magicIndicator = null;
    target.viewpager = null;
    target.iv_player_start = null;
    target.play_audio = null;
    target.play_jmd = null;
    target.myself_audio_thum = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.sbVolume = null;
    target.tv_title = null;
    target.rl_indicator = null;
    target.iv_share = null;
    target.retry_back = null;
    target.header = null;

    // The anonymous listeners hold the activity, so they are removed. Otherwise the views would
    // keep the activity reachable.
    viewDianzan.setOnClickListener(null);
    viewDianzan = null;
    viewPlayerStart.setOnClickListener(null);
    viewPlayerStart = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewRetryBack.setOnClickListener(null);
    viewRetryBack = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
