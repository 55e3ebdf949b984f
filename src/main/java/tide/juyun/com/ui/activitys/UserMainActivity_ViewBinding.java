/*
 * Connects UserMainActivity to its views, as ButterKnife's generated bindings do for the other screens
 * (ButterKnife.bind looks this class up by name): the constructor fills the @BindView fields and
 * sends clicks on the @OnClick views to the target; unbind clears them again.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.tauth.Tencent;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.listener.OnJXRegisterMsgCallBack;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import java.util.HashMap;
import java.util.Map;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.PersonInfoBean;
import tide.juyun.com.bean.event.BindPhoneEvent;
import tide.juyun.com.bean.event.CollectHistoryDeleEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.PhotoNitifyEventBean;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;
import calberia.app.zsqd.R;

/**
 * Holds the activity and the seven clickable views found in the constructor, so that unbind can
 * clear the activity's view fields and detach each click listener. Each instance serves one bind,
 * and unbind may run only once.
 */
public class UserMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind nulls it first, so a second unbind call throws
   * IllegalStateException instead of running again.
   */
  private UserMainActivity target;

  /**
   * Phone login, arrow, settings and suggest have no field on the activity, so these saved
   * references are the only way unbind can reach those views to remove their listeners. The three
   * social login views are also stored in activity fields.
   */
  private View ivPhoneLoginView;

  private View ivQqLoginView;

  private View ivWeixinLoginView;

  private View ivArrowView;

  private View ivSinaLoginView;

  private View rlSettingView;

  private View rlSuggestView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. It must run after setContentView; otherwise the first required lookup finds nothing
   * and throws IllegalStateException.
   */
  public UserMainActivity_ViewBinding(UserMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException if the id is absent from source,
   * or if the found view is not of the given class. Its quoted description, such as "field
   * 'rl_top'", serves only to name the failing binding in that exception's message.
   */
  public UserMainActivity_ViewBinding(final UserMainActivity target, View source) {
    this.target = target;

    View view;
    target.rl_top = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.tv_watch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tv_watch'", TextView.class);
    target.tv_fans = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_message_center = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_message_center, "field 'tv_message_center'", TextView.class);
    target.tv_push_history = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_push_history, "field 'tv_push_history'", TextView.class);
    target.tv_read_history = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_read_history, "field 'tv_read_history'", TextView.class);
    target.tv_my_collection = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_my_collection, "field 'tv_my_collection'", TextView.class);
    // The id and the field name differ here: layout id ll_message_center fills field ll_home_msg.
    // Renaming either side means changing this line to match.
    target.ll_home_msg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_message_center, "field 'll_home_msg'", LinearLayout.class);
    target.ll_user_msg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_user_msg, "field 'll_user_msg'", LinearLayout.class);
    target.tv_signin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_signin, "field 'tv_signin'", TextView.class);
    target.tv_signin_num = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_signin_num, "field 'tv_signin_num'", TextView.class);
    target.iv_to_user = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_to_user, "field 'iv_to_user'", ImageView.class);
    target.riv_usericon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.riv_usericon, "field 'riv_usericon'", RoundedImageView.class);
    target.tv_discuss = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tv_discuss'", TextView.class);
    target.tv_username = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_sign_tab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sign_tab, "field 'tv_sign_tab'", TextView.class);
    target.rl_to_myreport = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_to_myreport, "field 'rl_to_myreport'", RelativeLayout.class);
    target.rl_to_live = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_to_live, "field 'rl_to_live'", RelativeLayout.class);
    target.rl_mypost = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_mypost, "field 'rl_mypost'", RelativeLayout.class);
    target.rl_grade = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_grade, "field 'rl_grade'", RelativeLayout.class);
    target.rl_accountmanage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_accountmanage, "field 'rl_accountmanage'", RelativeLayout.class);
    target.rl_money = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
    target.ll_login = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.ll_root2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root2, "field 'll_root2'", RelativeLayout.class);
    target.top_menu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_menu, "field 'top_menu'", LinearLayout.class);
    // The same applies here: id ll_root3 fills ll_scroll, and that view must be a ScrollView or
    // the cast check throws.
    target.ll_scroll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root3, "field 'll_scroll'", ScrollView.class);
    target.iv_photo_bg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_photo_bg, "field 'iv_photo_bg'", ImageView.class);
    // The phone login view is bound only for clicks, with no activity field, so the description
    // names just the method.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_phone_login, "method 'onClick'");
    ivPhoneLoginView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a post to the main thread. A second tap landing before that post runs is
    // dropped, even when it hits a different bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick with the tapped view. onClick must
        // therefore tell them apart, for example by p0.getId().
        target.onClick(p0);
      }
    });
    // This view is both a field and a click source. One findRequiredView call serves both, and
    // castView then checks that it is an ImageView before storing it in iv_qq_login.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_qq_login, "field 'iv_qq_login' and method 'onClick'");
    target.iv_qq_login = butterknife.internal.Utils.castView(view, R.id.iv_qq_login, "field 'iv_qq_login'", ImageView.class);
    ivQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WeChat login view follows the same pattern: one lookup fills iv_weixin_login and also
    // receives the click listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_weixin_login, "field 'iv_weixin_login' and method 'onClick'");
    target.iv_weixin_login = butterknife.internal.Utils.castView(view, R.id.iv_weixin_login, "field 'iv_weixin_login'", ImageView.class);
    ivWeixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The arrow view is bound for clicks only; ivArrowView is kept so unbind can detach its
    // listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_arrow, "method 'onClick'");
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The Sina login view follows the QQ pattern: it is cast to ImageView for iv_sina_login and
    // also gets a listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_sina_login, "field 'iv_sina_login' and method 'onClick'");
    target.iv_sina_login = butterknife.internal.Utils.castView(view, R.id.iv_sina_login, "field 'iv_sina_login'", ImageView.class);
    ivSinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The settings and suggest rows below are bound for clicks only. Their references are kept
    // solely for unbind.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_suggest, "method 'onClick'");
    rlSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it nulls every activity view field, then removes and forgets each
   * stored click listener.
   */
  @Override
  public void unbind() {
    UserMainActivity target = this.target;
    // After a first unbind, target is null. A repeated call stops here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are. If anything below throws, the binding still counts
    // as cleared and will not run a second time.
    this.target = null;

    // From here on, the activity's view fields are null, so code that runs after unbind must not
    // dereference them.
    target.rl_top = null;
    target.tv_watch = null;
    target.tv_fans = null;
    target.tv_message_center = null;
    target.tv_push_history = null;
    target.tv_read_history = null;
    target.tv_my_collection = null;
    target.ll_home_msg = null;
    target.ll_user_msg = null;
    target.tv_signin = null;
    target.tv_signin_num = null;
    target.iv_qq_login = null;
    target.iv_weixin_login = null;
    target.iv_sina_login = null;
    target.iv_to_user = null;
    target.riv_usericon = null;
    target.tv_discuss = null;
    target.tv_username = null;
    target.tv_sign_tab = null;
    target.rl_to_myreport = null;
    target.rl_to_live = null;
    target.rl_mypost = null;
    target.rl_grade = null;
    target.rl_accountmanage = null;
    target.rl_money = null;
    target.ll_login = null;
    target.ll_root2 = null;
    target.top_menu = null;
    target.ll_scroll = null;
    target.iv_photo_bg = null;
    // Each listener captures the activity. Setting the listener to null breaks the path from these
    // views back to the activity, and nulling the reference then drops the view itself.
    ivPhoneLoginView.setOnClickListener(null);
    ivPhoneLoginView = null;
    ivQqLoginView.setOnClickListener(null);
    ivQqLoginView = null;
    ivWeixinLoginView.setOnClickListener(null);
    ivWeixinLoginView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
    ivSinaLoginView.setOnClickListener(null);
    ivSinaLoginView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlSuggestView.setOnClickListener(null);
    rlSuggestView = null;
  }
}
