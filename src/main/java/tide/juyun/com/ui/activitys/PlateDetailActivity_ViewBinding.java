/*
 * Connects PlateDetailActivity to its views, as ButterKnife's generated bindings do for the other screens
 * (ButterKnife.bind looks this class up by name): the constructor fills the @BindView fields;
 * unbind clears them again.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import listen.juyun.com.R;
import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tide.juyun.com.adapter.CommunityListAdapter;
import tide.juyun.com.adapter.HotTopicAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityListBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.PhotoBean;
import tide.juyun.com.bean.PlateDetailTopBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.PostDeleteEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.CommentPublishPop;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.MyItemAnimator;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

/**
 * Implements butterknife's Unbinder, so the activity can keep the returned object and call unbind
 * when its views go away; this binding wires no click listeners, only three field assignments.
 */
public class PlateDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity: set by the two-argument constructor and nulled by unbind, which is how
   * unbind tells a first call from a repeated one.
   */
  private PlateDetailActivity target;

  public PlateDetailActivity_ViewBinding(PlateDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the three ids are only found once the
    // activity's layout has been set on that window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same lookups can run against a tree other than the decor view;
   * each findRequiredViewAsType throws IllegalStateException, with the quoted field description in
   * its message, when the id is absent or the view has another type.
   */
  public PlateDetailActivity_ViewBinding(final PlateDetailActivity target, View source) {
    this.target = target;

    // The ids are taken from calberia.app.zsqd.R by full name, so these lookups do not depend on
    // the R class imported at the top of the file.
    target.recyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.title_name = butterknife.internal.Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.title_name, "field 'title_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PlateDetailActivity target = this.target;
    // A second unbind call fails here before any field is touched, because the first call already
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity first; the local copy is still used
    // below to clear the fields.
    this.target = null;

    // Nulls each field set in the constructor, in the same order, so the activity stops holding
    // its views; code in the activity that reads these fields after unbind gets null.
    target.recyclerview = null;
    target.swipeLayout = null;
    target.title_name = null;
  }
}
