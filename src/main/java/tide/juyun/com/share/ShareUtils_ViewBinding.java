/*
 * Connects a ShareUtils instance to the views under a given root view, and later removes that
 * connection. The constructor looks up each required view under source and stores most of them in
 * fields of target. Clicks on thirteen of these views go to the single target.onClick, which must
 * tell the buttons apart by the View it receives. Each clickable view is also kept in a private
 * field so that unbind can detach its listener later. A binding can be unbound only once; unbind
 * clears both the target's fields and the listeners.
 */
package tide.juyun.com.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

/**
 * The binding is live while target is non-null; unbind sets target to null, and that null is how a
 * second unbind is detected.
 */
public class ShareUtils_ViewBinding implements Unbinder {
  private ShareUtils target;

  /**
   * Each of these view fields holds a view that got a click listener in the constructor. They
   * exist only so unbind can reset those listeners, and they are null after unbind.
   */
  private View view2131297717;

  private View view2131297719;

  private View view2131298069;

  private View view2131298788;

  private View view2131298787;

  private View view2131298124;

  private View view2131296618;

  private View view2131296584;

  private View view2131298149;

  private View view2131297294;

  private View view2131297295;

  private View view2131298248;

  private View view2131298411;

  /**
   * Utils.findRequiredView fails at once if an id has no matching view under source, so a layout
   * that lacks any of these views breaks here rather than on the first click. The quoted
   * description names the field or method in that failure.
   */
  public ShareUtils_ViewBinding(final ShareUtils target, View source) {
    this.target = target;

    View view;
    // One local view variable is reused for every lookup, so each result is copied into its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.qq_tv, "field 'mQQTv' and method 'onClick'");
    target.mQQTv = Utils.castView(view, R.id.qq_tv, "field 'mQQTv'", TextView.class);
    view2131297717 = view;
    // DebouncingOnClickListener holds back rapid repeated clicks and forwards the rest through
    // doClick to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone_tv, "field 'mQZoneTv' and method 'onClick'");
    target.mQZoneTv = Utils.castView(view, R.id.qzone_tv, "field 'mQZoneTv'", TextView.class);
    view2131297719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_tv, "field 'mSinaTv' and method 'onClick'");
    target.mSinaTv = Utils.castView(view, R.id.sina_tv, "field 'mSinaTv'", TextView.class);
    view2131298069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_tv, "field 'weixin_tv' and method 'onClick'");
    target.weixin_tv = Utils.castView(view, R.id.weixin_tv, "field 'weixin_tv'", TextView.class);
    view2131298788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_cicle_tv, "field 'mCircleTv' and method 'onClick'");
    target.mCircleTv = Utils.castView(view, R.id.weixin_cicle_tv, "field 'mCircleTv'", TextView.class);
    view2131298787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tencent_weibo_tv, "field 'mTencentWeiboTv' and method 'onClick'");
    target.mTencentWeiboTv = Utils.castView(view, R.id.tencent_weibo_tv, "field 'mTencentWeiboTv'", TextView.class);
    view2131298124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_tv, "field 'mCopyTv' and method 'onClick'");
    target.mCopyTv = Utils.castView(view, R.id.copy_tv, "field 'mCopyTv'", TextView.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_tv, "field 'collection_tv' and method 'onClick'");
    // collection_tv is cast to LinearLayout, unlike the TextView buttons above it; castView fails
    // if the layout gives that id a different view type.
    target.collection_tv = Utils.castView(view, R.id.collection_tv, "field 'collection_tv'", LinearLayout.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_collect and ll_share_top only get a typed lookup and no listener. They therefore have no
    // saved view field, and unbind just nulls them on target.
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.ll_share_top = Utils.findRequiredViewAsType(source, R.id.ll_share_top, "field 'll_share_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textsize_tv, "field 'textsize_tv' and method 'onClick'");
    target.textsize_tv = Utils.castView(view, R.id.textsize_tv, "field 'textsize_tv'", TextView.class);
    view2131298149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jump_browser, "field 'll_jump_browser' and method 'onClick'");
    target.ll_jump_browser = Utils.castView(view, R.id.ll_jump_browser, "field 'll_jump_browser'", LinearLayout.class);
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jump_report, "field 'll_jump_report' and method 'onClick'");
    target.ll_jump_report = Utils.castView(view, R.id.ll_jump_report, "field 'll_jump_report'", LinearLayout.class);
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views use ids from listen.juyun.com.R instead of the app's R. They are bound only
    // for clicks, so ShareUtils gets no field for them.
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.tv_cancle_share, "method 'onClick'");
    view2131298248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, listen.juyun.com.R.id.tv_other, "method 'onClick'");
    view2131298411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared. A second call then finds null and
    // throws instead of working on fields that are already cleared.
    ShareUtils target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the references target holds to views in the hierarchy.
    target.mQQTv = null;
    target.mQZoneTv = null;
    target.mSinaTv = null;
    target.weixin_tv = null;
    target.mCircleTv = null;
    target.mTencentWeiboTv = null;
    target.mCopyTv = null;
    target.collection_tv = null;
    target.iv_collect = null;
    target.ll_share_top = null;
    target.textsize_tv = null;
    target.ll_jump_browser = null;
    target.ll_jump_report = null;

    // Each anonymous listener captures target, so the views can still reach target until their
    // listeners are reset.
    view2131297717.setOnClickListener(null);
    view2131297717 = null;
    view2131297719.setOnClickListener(null);
    view2131297719 = null;
    view2131298069.setOnClickListener(null);
    view2131298069 = null;
    view2131298788.setOnClickListener(null);
    view2131298788 = null;
    view2131298787.setOnClickListener(null);
    view2131298787 = null;
    view2131298124.setOnClickListener(null);
    view2131298124 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131298149.setOnClickListener(null);
    view2131298149 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
    view2131298248.setOnClickListener(null);
    view2131298248 = null;
    view2131298411.setOnClickListener(null);
    view2131298411 = null;
  }
}
