/*
 * Binds AccountManageActivity's view fields and click handlers to views found under a root view,
 * and undoes all of it in unbind(). Each clickable row's listener forwards to the activity's
 * single onClick(View), which tells the rows apart by id. The View fields keep each clickable view
 * so unbind() can detach its listener, even for rows that have no field on the activity. unbind()
 * may run only once per binding.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import calberia.app.zsqd.R;

public class AccountManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), which also marks the binding as already released.
   */
  private AccountManageActivity target;

  /**
   * These references exist so unbind() can remove listeners without looking the views up again.
   */
  private View rlWeixinView;
  private View rlQqView;
  private View rlXinlangView;
  private View rlUesriconView;
  private View rlUsernameView;
  private View rlMaleView;
  private View rlPhoneView;
  private View rlPasswordView;
  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public AccountManageActivity_ViewBinding(AccountManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type. The quoted
   * text names the field or method in that error.
   */
  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_uesrname = Utils.findRequiredViewAsType(source, R.id.tv_uesrname, "field 'tv_uesrname'", TextView.class);
    target.cp_uesricon = Utils.findRequiredViewAsType(source, R.id.cp_uesricon, "field 'cp_uesricon'", RoundedImageView.class);
    target.tv_male = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tv_male'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    // Reused for each clickable view: look it up, cast it into a field if needed, remember it,
    // then attach a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'rl_weixin' and method 'onClick'");
    target.rl_weixin = Utils.castView(view, R.id.rl_weixin, "field 'rl_weixin'", RelativeLayout.class);
    rlWeixinView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before the call reaches
    // target.onClick, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rl_qq' and method 'onClick'");
    target.rl_qq = Utils.castView(view, R.id.rl_qq, "field 'rl_qq'", RelativeLayout.class);
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is taken from listen.juyun.com.R, while every other lookup here uses
    // calberia.app.zsqd.R.
    target.tv_xinlang = Utils.findRequiredViewAsType(source, listen.juyun.com.R.id.tv_xinlang, "field 'tv_xinlang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_xinlang, "field 'rl_xinlang' and method 'onClick'");
    target.rl_xinlang = Utils.castView(view, R.id.rl_xinlang, "field 'rl_xinlang'", RelativeLayout.class);
    rlXinlangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and the ones below are bound only for clicks and have no field on the activity.
    // That is why only their View references are kept here.
    view = Utils.findRequiredView(source, R.id.rl_uesricon, "method 'onClick'");
    rlUesriconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_username, "method 'onClick'");
    rlUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_male, "method 'onClick'");
    rlMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    rlPasswordView = view;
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
    AccountManageActivity target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so it no longer holds these views after unbinding.
    target.rl_title = null;
    target.tv_title = null;
    target.tv_uesrname = null;
    target.cp_uesricon = null;
    target.tv_male = null;
    target.tv_phone = null;
    target.tv_weixin = null;
    target.tv_qq = null;
    target.rl_weixin = null;
    target.rl_qq = null;
    target.tv_xinlang = null;
    target.rl_xinlang = null;

    // Each anonymous listener captures target, so removing it breaks the link from the views back
    // to the activity.
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlXinlangView.setOnClickListener(null);
    rlXinlangView = null;
    rlUesriconView.setOnClickListener(null);
    rlUesriconView = null;
    rlUsernameView.setOnClickListener(null);
    rlUsernameView = null;
    rlMaleView.setOnClickListener(null);
    rlMaleView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlPasswordView.setOnClickListener(null);
    rlPasswordView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
