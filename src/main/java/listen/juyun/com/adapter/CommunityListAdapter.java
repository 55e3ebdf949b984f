/*
 * Binds each community post of a feed list into one row: author avatar, name, gender and level
 * badges, text, time, photos, a pinned badge, the like heart, liker avatars and a short reply
 * list. Photos take one of two layouts: a single photo fills one large image sized from its stated
 * width and height, while several fill a grid. Tapping a grid cell opens the Transferee
 * full-screen viewer, which uses the grid's own cells as animation origins. A long press in that
 * viewer asks for confirmation, and confirming saves the shown bitmap to the media store once
 * write-storage permission is held. Taps on the row's buttons are not handled here; they are
 * registered as child clicks on the holder.
 */
package listen.juyun.com.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.PhotoBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.ui.activitys.CommunityPostDetailActivity;
import listen.juyun.com.ui.activitys.PreviewActivity;
import listen.juyun.com.ui.activitys.ShowPictureActivity;
import listen.juyun.com.ui.view.CirclePhoto;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.MyGridView;
import listen.juyun.com.ui.view.photoview.NormalUtil;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.Utils;

public class CommunityListAdapter extends BaseQuickAdapter<CommunityListItemBean> {
    /**
     * The same list handed to the base adapter, so both refer to one set of posts.
     */
    private ArrayList<CommunityListItemBean> mData;
    private Context mContext;
    private int mScreenWidth;
    /**
     * Cast from the constructor's context, so that context must be an Activity or construction
     * throws ClassCastException; dialogs, permission requests and transition overrides all need
     * it.
     */
    Activity mActivity;
    private OnItemClickListener listener;
    /**
     * Holds only the most recent download dialog; each long press builds a new one and overwrites
     * this reference.
     */
    private Dialog dialog;
    /**
     * 预览界面外面的
     */
    private Transferee transferee;

    /**
     * Screen width is read once here, so a later rotation does not change the single-photo sizing
     * in showImageSize.
     */
    public CommunityListAdapter(Context context, ArrayList<CommunityListItemBean> data) {
        super(R.layout.jushi_item_communitylist, data);
        this.mContext = context;
        this.mData = data;
        mActivity = (Activity) context;
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        transferee = Transferee.getDefault(context);
    }

    /**
     * Every optional view is set both ways (shown or hidden) because a holder bound to one post
     * may be bound again to another.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommunityListItemBean item) {
        helper.getPosition();
        final CirclePhoto iv_photo = helper.getView(R.id.iv_icon);
        ImageView iv_sign_top = helper.getView(R.id.iv_sign_top);
        ImageView iv_community_dianzan = helper.getView(R.id.iv_community_dianzan);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_sign = helper.getView(R.id.tv_sign);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        MyGridView rv_photos = helper.getView(R.id.rv_photos);
        TextView tv_time = helper.getView(R.id.tv_time);
        RelativeLayout rl_pic = helper.getView(R.id.rl_pic);
        final ImageView iv_pic_big = helper.getView(R.id.iv_pic_big);
        TextView tv_community_dianzan = helper.getView(R.id.tv_community_dianzan);
        TextView tv_community_comment = helper.getView(R.id.tv_community_comment);
        FixedRecyclerView rv_usericons = helper.getView(R.id.rv_usericons);
        TextView tv_communityzan_count = helper.getView(R.id.tv_communityzan_count);
        FixedRecyclerView rv_second_comment = helper.getView(R.id.rv_second_comment);
        TextView tv_look_whole = helper.getView(R.id.tv_look_whole);
        TextView tv_sign_tab = helper.getView(R.id.tv_sign_tab);
        ImageView iv_icon_sign = helper.getView(R.id.iv_icon_sign);
        // Both like-row managers are horizontal; the replies use a vertical manager, the default.
        LinearLayoutManager layout_favor = new LinearLayoutManager(mContext);
        LinearLayoutManager layout_favor_reset = new LinearLayoutManager(mContext);
        layout_favor_reset.setOrientation(LinearLayoutManager.HORIZONTAL);
        layout_favor.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layout_comment2 = new LinearLayoutManager(mContext);
        rv_usericons.setLayoutManager(layout_favor);
        rv_second_comment.setLayoutManager(layout_comment2);
        // Empty names become an empty string so no stale name from a previous post remains.
        Utils.loadingImageUserIcon(iv_photo, item.getAvatar());
        tv_name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        if (TextUtils.isEmpty(item.getContent())) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(item.getContent());
        }
        if (TextUtils.isEmpty(item.getDate())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(item.getDate());
        }
        // A null or empty photo list hides the whole picture area (see the else branch below).
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            rl_pic.setVisibility(View.VISIBLE);
            //如果只有一张图片的话就显示大图
            if (item.getPhotos().size() == 1) {
                // Both parses throw NumberFormatException when width or height is not a plain
                // integer string, before any view in the row is changed.
                Integer.parseInt(item.getPhotos().get(0).getWidth());
                Integer.parseInt(item.getPhotos().get(0).getHeight());
                iv_pic_big.setVisibility(View.VISIBLE);
                rv_photos.setVisibility(View.GONE);
                //图片大了显示压坑压扁的效果  纵向长的  改为设置固定宽页
                showImageSize(item, iv_pic_big);
                //加载图片
                Utils.loadingImage8888(iv_pic_big, item.getPhotos().get(0).getPhoto());

            } else {
                rv_photos.setVisibility(View.VISIBLE);
                iv_pic_big.setVisibility(View.GONE);
                // Four photos go into a 2×2 grid narrowed by 115dp so the cells stay roughly
                // square; any other count of two or more uses three columns at full screen width.
                if (item.getPhotos().size() == 4) {
                    rv_photos.setNumColumns(2);
                    ViewGroup.LayoutParams layoutParams = rv_photos.getLayoutParams();
                    layoutParams.width = Utils.getScreenWidth(mContext) - Utils.dip2px(115);
                    rv_photos.setLayoutParams(layoutParams);

                } else {

                    ViewGroup.LayoutParams layoutParams = rv_photos.getLayoutParams();
                    layoutParams.width = Utils.getScreenWidth(mContext);
                    rv_photos.setLayoutParams(layoutParams);

                    rv_photos.setNumColumns(3);
                }
                // A new grid adapter is set on every bind, so the cells always match this post's
                // photos.
                rv_photos.setAdapter(new MyGridViewAdapter(mContext, item.getPhotos()));
                rv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Any cell whose position is not a photo index opens the post detail
                        // screen instead of the viewer.
                        if (position < item.getPhotos().size()) {
                            if (item.getPhotos() != null && item.getPhotos().size() > 0) {
                                // The viewer gets the same URL list for thumbnails and sources, in
                                // photo order, so index position in the grid is index position in
                                // the viewer.
                                final ArrayList<String> imageList = new ArrayList<>();
                                for (int i = 0; i < item.getPhotos().size(); i++) {
                                    imageList.add( item.getPhotos().get(i).getPhoto());
                                }
                                TransferConfig config = TransferConfig.build()
                                        .setNowThumbnailIndex(position)
                                        .setSourceImageList(imageList)
                                        .setThumbnailImageList(imageList)
                                        .setMissPlaceHolder(R.mipmap.jushi_logo_jushi)
                                        .setErrorPlaceHolder(R.mipmap.jushi_logo_jushi)
                                        .setOriginImageList(wrapOriginImageViewList(imageList.size(), rv_photos))
                                        .setProgressIndicator(new ProgressPieIndicator())
                                        .setIndexIndicator(new NumberIndexIndicator())
                                        .setJustLoadHitImage(true)
                                        .setImageLoader(GlideImageLoader.with(mContext))
                                        .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                            @Override
                                            public void onLongClick(ImageView imageView, int pos) {
                                                // Saves the bitmap drawn in the long-pressed viewer
                                                // image, not a fresh download of the URL; the
                                                // message string is the dialog's prompt.
                                                showDowloadDialog(imageList.get(pos), "1", "确认保存到手机？", imageView);

                                            }
                                        })
                                        .create();

                                transferee.apply(config).show();
                            }

                        } else {
                            Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                            // The whole post bean travels in the intent, so it must be
                            // Serializable or Parcelable.
                            intent.putExtra("communityItemBean", item);
                            mContext.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
        } else {
            rl_pic.setVisibility(View.GONE);
            rv_photos.setVisibility(View.GONE);
            iv_pic_big.setVisibility(View.GONE);
        }
        // Only doctop == 1 shows the pinned badge; any other value hides it.
        if (item.getDoctop() == 1) {
            iv_sign_top.setVisibility(View.VISIBLE);
        } else
            iv_sign_top.setVisibility(View.GONE);


        LinearLayout ll_second_comment = helper.getView(R.id.ll_second_comment);
        LinearLayout ll_community_zantotal = helper.getView(R.id.ll_community_zantotal);

        // Registers these ids with the holder so taps on them are reported through the base
        // adapter's child-click callback rather than handled in this class.
        helper.addOnClickListener(R.id.ll_community_dianzan);
        helper.addOnClickListener(R.id.ll_community_comment);
        helper.addOnClickListener(R.id.ll_community_share);
        helper.addOnClickListener(R.id.ll_community_zantotal);
        helper.addOnClickListener(R.id.tv_look_whole);
        helper.addOnClickListener(R.id.iv_pic_big);
        helper.addOnClickListener(R.id.iv_icon);
        helper.addOnClickListener(R.id.rv_photos);
        rv_usericons.setLayoutManager(layout_favor_reset);
        // canzan == 1 draws the filled heart, any other value the outline heart.
        if (item.getCanzan() == 1) {
            iv_community_dianzan.setImageResource(R.mipmap.jushi_ic_dianzan_xin_select);
        } else {
            iv_community_dianzan.setImageResource(R.mipmap.jushi_ic_dianzan_xin);
        }
        // 0 hides the gender icon, 1 and 2 pick the male and female icons; any other value changes
        // neither its visibility nor its image.
        if (item.getGender() == 0) {
            iv_icon_sign.setVisibility(View.GONE);
        } else if (item.getGender() == 1) {
            iv_icon_sign.setVisibility(View.VISIBLE);
            iv_icon_sign.setImageResource(R.mipmap.jushi_ic_sign_man);
        } else if (item.getGender() == 2) {
            iv_icon_sign.setVisibility(View.VISIBLE);
            iv_icon_sign.setImageResource(R.mipmap.jushi_ic_sign_female);
        }
        //是否显示点赞人的列表
        if (item.getZanlist() != null && item.getZanlist().size() > 0) {
            ll_community_zantotal.setVisibility(View.VISIBLE);
            CommunityUserIconAdapter favorAdapter = new CommunityUserIconAdapter(mContext, item.getZanlist());
            rv_usericons.setAdapter(favorAdapter);
            // The count comes from zancount, not from the size of zanlist, so it can exceed the
            // number of avatars shown.
            tv_communityzan_count.setText(item.getZancount() + "个赞");

        } else {
            ll_community_zantotal.setVisibility(View.GONE);
        }
        //是否显示评论列表
        if (item.getCommentlist() != null && item.getCommentlist().size() > 0) {
            ll_second_comment.setVisibility(View.VISIBLE);
            // Shows the server's total comment count, while the list below shows only the replies
            // delivered with the post.
            tv_look_whole.setText("查看全部(" + item.getCommentcount() + ")");
            CommentSecondadapter communitySecondCommentAdapter = new CommentSecondadapter(item.getCommentlist());
            rv_second_comment.setAdapter(communitySecondCommentAdapter);
            // Fewer than four delivered replies hide the "view all" link; for example 3 replies
            // hide it and 4 show it.
            if (item.getCommentlist().size() < 4) {
                tv_look_whole.setVisibility(View.GONE);
            } else {
                tv_look_whole.setVisibility(View.VISIBLE);
            }

        } else {
            ll_second_comment.setVisibility(View.GONE);
            tv_look_whole.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getLevel())) {
            tv_sign_tab.setVisibility(View.VISIBLE);
            tv_sign_tab.setText(item.getLevel());

        } else {
            tv_sign_tab.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a non-cancelable-by-outside-touch confirmation dialog; flag is accepted but not read
     * here.
     */
    private void showDowloadDialog(final String photo, final String flag, final String message, ImageView photoview) {
        dialog = new Dialog(mActivity, R.style.jushi_MyDilogTheme);
        View view = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        dialog.setContentView(view);
        TextView tv_confirm_delete = (TextView) view.findViewById(R.id.tv_confirm_delete);
        tv_confirm_delete.setText(message);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses first, then saves, so the dialog is gone before the permission prompt
                // or toast can appear.
                saveImageByGlide(photoview);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Requires grid children 0 to size-1 to each be a LinearLayout whose first child is the cell's
     * ImageView; the list order matches the photo order.
     */
    protected List<ImageView> wrapOriginImageViewList(int size, GridView gridView) {
        List<ImageView> originImgList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LinearLayout linearLayout = (LinearLayout) gridView.getChildAt(i);
            originImgList.add((ImageView) linearLayout.getChildAt(0));
        }
        return originImgList;
    }

    /**
     * The drawable must be a GlideBitmapDrawable, the type Glide sets on the viewer image, or the
     * cast throws ClassCastException.
     */
    protected void saveImageByGlide(ImageView imageView) {
        // Without permission nothing is saved on this call; the user must confirm again after
        // granting.
        if (checkWriteStoragePermission()) {
            GlideBitmapDrawable drawable = (GlideBitmapDrawable) imageView.getDrawable();


            // The current time in milliseconds is the image title, so repeated saves get distinct
            // titles.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    drawable.getBitmap(), String.valueOf(System.currentTimeMillis()), "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Request code for the storage permission; the grant result arrives in the host Activity's
     * onRequestPermissionsResult, not in this adapter.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;

    /**
     * 检测写SD卡权限
     */
    private boolean checkWriteStoragePermission() {
        // Returns true only when the permission is already granted; otherwise it starts the
        // request and returns false at once, without waiting for the answer.
        boolean result = true;
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
            result = false;
        }
        return result;
    }

    /**
     * 图片预览页面
     */
    private void launchPreviewActivity(ArrayList<String> paths, int position, View itemView) {
        // A null or empty path list launches nothing.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        Intent photoPreView = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] screenLocation = new int[2];
        // Window coordinates plus the view size let ShowPictureActivity animate from the tapped
        // thumbnail; the key "hight" is read under that spelling.
        itemView.getLocationInWindow(screenLocation);
        int viewwidth = itemView.getWidth();
        int viweheight = itemView.getHeight();
        int left = screenLocation[0];
        int top = screenLocation[1];
        bundle.putInt("x", left);
        bundle.putInt("y", top);
        bundle.putInt("width", viewwidth);
        bundle.putInt("hight", viweheight);
        // Paths travel as one JSON array string, which the receiver must parse back with Gson.
        bundle.putString("imgdatas", new Gson().toJson(paths));
        bundle.putInt("position", position);
        // Describes a three-column grid with 3dp gaps, the layout the receiver assumes when
        // mapping other indices back to thumbnail positions.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", NormalUtil.dip2px(mContext, 3));
        bundle.putInt("vertical_space", NormalUtil.dip2px(mContext, 3));
        photoPreView.putExtras(bundle);
        mContext.startActivity(photoPreView);
        // Zero for both animations turns off the system transition so the receiver's own zoom
        // animation is the only one seen.
        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * Passes the raw path list and on-screen coordinates of the tapped view to PreviewActivity
     * under its own extra keys.
     */
    private void launchPreviewActivity(ArrayList<String> paths, int position, View itemView, MyGridView rv_photos) {
        if (paths == null || paths.isEmpty()) {
            return;
        }

        int[] screenLocation = new int[2];
        itemView.getLocationOnScreen(screenLocation);
        int[] gvarray = new int[2];
        rv_photos.getLocationOnScreen(gvarray);
        int width = itemView.getWidth();
        int height = itemView.getHeight();
        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("selected_path_extra", paths);
        intent.putExtra("position_extra", position);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("locationX", screenLocation[0]);
        intent.putExtra("locationY", screenLocation[1]);
        mContext.startActivity(intent);
        mActivity.overridePendingTransition(0, 0);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.listener = mListener;

    }

    /**
     * Callback type for the listener stored by setOnItemClickListener; it receives the adapter,
     * the row position and the tapped view id.
     */
    public interface OnItemClickListener {
        void itemClickListener(BaseQuickAdapter adapter, int postion, int viewid);
    }

    /**
     * 根据一张图的宽高确定显示的宽高
     */

    private void showImageSize(CommunityListItemBean item, ImageView ivPhotoBig) {

        // A missing or empty photo list leaves the view's size unchanged.
        if (item == null || item.getPhotos() == null || item.getPhotos().size() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = ivPhotoBig.getLayoutParams();
        String width = item.getPhotos().get(0).getWidth();
        String height = item.getPhotos().get(0).getHeight();
        int photoWidth = Integer.valueOf(width);
        int photoHeight = Integer.valueOf(height);
        // Float division keeps the aspect ratio; a zero width makes it infinite, which the cap
        // below turns into 340dp, while zero width and zero height give NaN and a height of 0.
        float dex = photoHeight / (float) photoWidth;
        // Half the screen width minus 20dp; for example at 1080px wide and density 3: (1080 − 60)
        // / 2 = 510px.
        layoutParams.width = (mScreenWidth - CommonUtils.dip2px(mContext, 20)) / 2;
        // Height follows the photo's ratio: an 800×600 photo gives 0.75 × 510 = 382px, while a
        // 500×2000 photo gives 4 × 510 = 2040px, which the cap lowers to 1020px (340dp at density
        // 3).
        int layoutHeight = (int) (dex * layoutParams.width);
        if (layoutHeight > Utils.dip2px(340)) {
            layoutHeight = Utils.dip2px(340);
        }
        layoutParams.height = layoutHeight;
        ivPhotoBig.setLayoutParams(layoutParams);
        // Center crop fills the fixed box, trimming the long side of photos taller than the 340dp
        // cap.
        ivPhotoBig.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    /******************************** 预览界面 ***********************************/

    private void transferConfig() {

    }

    public void treeDestoty() {

    }



}
