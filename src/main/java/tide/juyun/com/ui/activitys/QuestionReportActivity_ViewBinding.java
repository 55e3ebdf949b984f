/*
 * Connects QuestionReportActivity's layout to its fields and click handling. The constructor looks
 * up each view by id under the source view and assigns it to the activity's package-visible
 * fields. It also attaches a debouncing listener that forwards every click to target.setClick.
 * References to the clickable views are kept only so unbind can detach those listeners. unbind
 * must run once: it clears the fields and listeners, and a second call throws.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class QuestionReportActivity_ViewBinding implements Unbinder {
  private QuestionReportActivity target;

  /**
   * Kept solely for unbind, since rb_1 to rb_6 and tv_commit have no field in the activity to
   * reach them through.
   */
  private View rb7View;
  private View ivUpView;
  private View etReportReasonView;
  private View rb1View;
  private View rb2View;
  private View rb3View;
  private View rb4View;
  private View rb5View;
  private View rb6View;
  private View commitView;

  @UiThread
  public QuestionReportActivity_ViewBinding(QuestionReportActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionReportActivity_ViewBinding(final QuestionReportActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing or, for
    // castView, when the view has another type.
    view = Utils.findRequiredView(source, R.id.rb_7, "field 'rb_7' and method 'setClick'");
    target.rb_7 = Utils.castView(view, R.id.rb_7, "field 'rb_7'", RadioButton.class);
    rb7View = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick,
    // so a double tap on commit does not normally send two reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'iv_up' and method 'setClick'");
    target.iv_up = Utils.castView(view, R.id.iv_up, "field 'iv_up'", ImageView.class);
    ivUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_report_reason, "field 'et_report_reason' and method 'setClick'");
    target.et_report_reason = Utils.castView(view, R.id.et_report_reason, "field 'et_report_reason'", EditText.class);
    etReportReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    // These three are bound without listeners, so setClick never receives their ids; the activity
    // only toggles their visibility.
    target.view_img_title = Utils.findRequiredView(source, R.id.view_img_title, "field 'view_img_title'");
    target.rl_img = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    target.view_interval = Utils.findRequiredView(source, R.id.view_interval, "field 'view_interval'");
    // rb_1 to rb_6 and tv_commit get listeners but no fields, so setClick can tell them apart only
    // by getId.
    view = Utils.findRequiredView(source, R.id.rb_1, "method 'setClick'");
    rb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_2, "method 'setClick'");
    rb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_3, "method 'setClick'");
    rb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_4, "method 'setClick'");
    rb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_5, "method 'setClick'");
    rb5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_6, "method 'setClick'");
    rb6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'setClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionReportActivity target = this.target;
    // target is cleared before the fields, so a repeat call fails here instead of nulling a target
    // it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_7 = null;
    target.iv_up = null;
    target.et_report_reason = null;
    target.view_img_title = null;
    target.rl_img = null;
    target.view_interval = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which each
    // reference the activity.
    rb7View.setOnClickListener(null);
    rb7View = null;
    ivUpView.setOnClickListener(null);
    ivUpView = null;
    etReportReasonView.setOnClickListener(null);
    etReportReasonView = null;
    rb1View.setOnClickListener(null);
    rb1View = null;
    rb2View.setOnClickListener(null);
    rb2View = null;
    rb3View.setOnClickListener(null);
    rb3View = null;
    rb4View.setOnClickListener(null);
    rb4View = null;
    rb5View.setOnClickListener(null);
    rb5View = null;
    rb6View.setOnClickListener(null);
    rb6View = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
