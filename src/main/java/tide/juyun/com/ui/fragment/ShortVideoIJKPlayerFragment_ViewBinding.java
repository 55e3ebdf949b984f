/*
 * Connects ShortVideoIJKPlayerFragment to its header layout. It fills nine view fields and routes
 * eight click targets to the fragment's single setClick method. Some views get both a field and a
 * listener; others get only one of the two. unbind nulls the fields and detaches every listener,
 * and calling it a second time is an error.
 */
package tide.juyun.com.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import calberia.app.zsqd.R;

public class ShortVideoIJKPlayerFragment_ViewBinding implements Unbinder {
    private ShortVideoIJKPlayerFragment target;

    private View view2131298275;

    private View view2131296959;

    private View view2131296965;

    private View view2131298504;

    private View view2131296574;

    private View view2131297091;

    private View view2131298274;

    private View view2131298598;

    /**
     * Every lookup here is required. A layout missing any of these ids, or holding the wrong view
     * type for a typed field, makes the constructor throw.
     */
    public ShortVideoIJKPlayerFragment_ViewBinding(final ShortVideoIJKPlayerFragment target,
                                            View source) {
        this.target = target;

        // Bound as a plain View because the code never uses it as a more specific type.
        target.headRootView = Utils.findRequiredView(source, R.id.rootview, "field 'headRootView'");
        target.rv_photos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rv_photos'", RecyclerView.class);
        // Views that are both a field and a click target are looked up once and then cast into the
        // field. The same instance then gets the listener.
        view2131298598 = Utils.findRequiredView(source, R.id.tv_zan_count, "field 'tv_zan_count' and method 'setClick'");
        target.tv_zan_count = Utils.castView(view2131298598, R.id.tv_zan_count, "field 'tv_zan_count'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending. This keeps setClick from running twice on a double tap.
        view2131298598.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        target.tv_zan_top = Utils.findRequiredViewAsType(source, R.id.tv_zan_top, "field 'tv_zan_top'", TextView.class);
        view2131296959 = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'setClick'");
        target.iv_add = Utils.castView(view2131296959, R.id.iv_add, "field 'iv_add'", ImageView.class);
        view2131296959.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        target.riv_usericon = Utils.findRequiredViewAsType(source, R.id.riv_usericon, "field 'riv_usericon'", RoundedImageView.class);
        view2131298275 = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count' and method 'setClick'");
        target.tv_comment_count = Utils.castView(view2131298275, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        view2131298275.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
        // click_video is bound as a field with no listener, while click_video2 gets a setClick
        // listener but no field.
        target.click_video = Utils.findRequiredView(source, R.id.click_video, "field 'click_video'");
        view2131296574 = Utils.findRequiredView(source, R.id.click_video2, "method 'setClick'");
        view2131296574.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view2131296965 = Utils.findRequiredView(source, R.id.iv_back, "method 'setClick'");
        view2131296965.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        // This id comes from com.chad.librarywl.R rather than the app's R, so the layout must use
        // that library's iv_share id.
        view2131297091 = Utils.findRequiredView(source, com.chad.librarywl.R.id.iv_share, "method 'setClick'");
        view2131297091.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view2131298274 = Utils.findRequiredView(source, R.id.tv_comment, "method 'setClick'");
        view2131298274.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
        view2131298504 = Utils.findRequiredView(source, R.id.tv_share_count, "method 'setClick'");
        view2131298504.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShortVideoIJKPlayerFragment target = this.target;
        // target is cleared before anything else, so a second call throws instead of running the
        // cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views that belong to the layout being
        // torn down.
        target.headRootView = null;
        target.rv_photos = null;
        target.tv_zan_count = null;
        target.tv_zan_top = null;
        target.iv_add = null;
        target.riv_usericon = null;
        target.tv_comment_count = null;
        target.tv_summary = null;
        target.click_video = null;

        // Each listener captured target, so detaching them, and dropping the stored views, ends
        // every reference from those views back to the fragment.
        view2131298598.setOnClickListener(null);
        view2131298598 = null;
        view2131296959.setOnClickListener(null);
        view2131296959 = null;
        view2131298275.setOnClickListener(null);
        view2131298275 = null;
        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        view2131296965.setOnClickListener(null);
        view2131296965 = null;
        view2131297091.setOnClickListener(null);
        view2131297091 = null;
        view2131298274.setOnClickListener(null);
        view2131298274 = null;
        view2131298504.setOnClickListener(null);
        view2131298504 = null;
    }
}
