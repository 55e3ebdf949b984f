/*
 * Binds community post items into list rows: author avatar, name, location, text, date, pinned,
 * gender and level badges, a strip of liker avatars and a nested comment list. Media is shown one
 * of three ways: a single sized image (doc type 1, or exactly one photo), a two- or three-column
 * photo grid, or nothing. Tapping a grid photo opens a Transferee viewer built from the post's
 * photo URLs and the grid's current ImageViews. Long-pressing in that viewer asks for
 * confirmation, then saves the displayed bitmap to MediaStore once storage permission is held.
 * Clicks on row children are registered with the base adapter for the host screen to handle.
 */
package tide.juyun.com.adapter;

import listen.juyun.com.adapter.CommentSecondadapter;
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
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.PhotoBean;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;
import tide.juyun.com.ui.activitys.ShowPictureActivity;
import tide.juyun.com.ui.view.CirclePhoto;
import tide.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.ui.view.photoview.NormalUtil;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class CommunityListAdapter extends BaseQuickAdapter<CommunityListItemBean, BaseViewHolder> {
    /**
     * Kept alongside mActivity: this one is used for layout managers, intents and image loaders,
     * while mActivity serves dialogs, permission requests and transitions.
     */
    private Context mContext;
    /**
     * Request code passed to requestPermissions, so the hosting activity's
     * onRequestPermissionsResult receives 101 for the storage request made here.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;
    /**
     * Held in a field so the confirm and cancel listeners can dismiss it; each new long-press
     * replaces it with a fresh dialog.
     */
    private Dialog dialog;
    Activity mActivity;
    private Transferee transferee;
    /**
     * The same list instance handed to the base adapter, so changes to the caller's list are seen
     * by both.
     */
    private ArrayList<CommunityListItemBean> mData = null;
    private OnItemClickListener listener;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    public CommunityListAdapter(Context context, ArrayList<CommunityListItemBean> mList) {
        super(R.layout.item_communitylist, mList);
        this.mContext = context;
        this.mData = mList;
        this.mActivity = (Activity) context;
        // Cached once for showImageSize; it is not refreshed if the screen width later changes.
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // One Transferee per adapter, reused for every photo tap by applying a new config each
        // time.
        transferee = Transferee.getDefault(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommunityListItemBean item) {
        helper.getPosition();
        CirclePhoto ivHead = helper.getView(R.id.iv_icon);
        ImageView ivSignTop = helper.getView(R.id.iv_sign_top);
        ImageView ivdianzan = helper.getView(R.id.iv_community_dianzan);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvsign = (TextView) helper.getView(R.id.tv_sign);
        TextView tvcontent = (TextView) helper.getView(R.id.tv_comment);
        MyGridView rv_photos = (MyGridView) helper.getView(R.id.rv_photos);
        TextView tvtime = (TextView) helper.getView(R.id.tv_time);
        RelativeLayout rvpics = (RelativeLayout) helper.getView(R.id.rl_pic);
        ImageView img_big = (ImageView) helper.getView(R.id.iv_pic_big);
        TextView tvzan = (TextView) helper.getView(R.id.tv_community_dianzan);
        TextView tvcomment = (TextView) helper.getView(R.id.tv_community_comment);
        FixedRecyclerView rvzan = (FixedRecyclerView) helper.getView(R.id.rv_usericons);
        TextView tvzancount = (TextView) helper.getView(R.id.tv_communityzan_count);
        FixedRecyclerView rvsecondcomment = (FixedRecyclerView) helper.getView(R.id.rv_second_comment);
        TextView tvzhankai = (TextView) helper.getView(R.id.tv_look_whole);
        ImageView ivpause = (ImageView) helper.getView(R.id.iv_pic_pause);
        TextView tvsignTab = (TextView) helper.getView(R.id.tv_sign_tab);
        ImageView ivgender = (ImageView) helper.getView(R.id.iv_icon_sign);
        TextView tvlocation = helper.getView(listen.juyun.com.R.id.tv_location);
        // Fresh layout managers are built on every bind because each RecyclerView in the row gets
        // its own; the liker strip scrolls horizontally and the comment list vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        LinearLayoutManager segmentlinearlayoutManager = new LinearLayoutManager(mContext);
        segmentlinearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager segmentlinearlayoutManager2 = new LinearLayoutManager(mContext);
        rvzan.setLayoutManager(linearLayoutManager);
        rvsecondcomment.setLayoutManager(segmentlinearlayoutManager2);
        Utils.loadingImageUserIcon(ivHead, item.getAvatar());
        tvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        if (!TextUtils.isEmpty(item.getLocaltion())) {
            tvlocation.setText(item.getLocaltion());
        } else {
            tvlocation.setText("");
        }
        if (TextUtils.isEmpty(item.getContent())) {
            tvcontent.setVisibility(View.GONE);
        } else {
            tvcontent.setVisibility(View.VISIBLE);
            tvcontent.setText(item.getContent());
        }

        if (TextUtils.isEmpty(item.getDate())) {
            tvtime.setVisibility(View.GONE);
        } else {
            tvtime.setVisibility(View.VISIBLE);
            tvtime.setText(item.getDate());
        }
        // Doc type 1 shows one cover image from getPhoto with the pause overlay, instead of the
        // photo list.
        if (item.getDoc_type() == 1) {
            if (item.getThumbnail_height() != null && item.getThumbnail_width() != null) {
                ViewGroup.LayoutParams params = img_big.getLayoutParams();
                // Half the screen width after subtracting 20dp, so the image fills half the row.
                params.width = (Utils.getScreenWidth(mContext) - Utils.dip2px(20)) / 2;
                // When the thumbnail is wider than tall, the shorter 117-based height is used;
                // otherwise the taller 266.5-based height. Both are skipped if either dimension is
                // null, leaving the previous layout params.
                if (item.getThumbnail_height() < item.getThumbnail_width()) {
                    params.height = params.width * 117 / 170;
                } else {
                    params.height = (int) (params.width * 266.5 / 170);
                }
                img_big.setLayoutParams(params);
            }
            rvpics.setVisibility(View.VISIBLE);
            img_big.setVisibility(View.VISIBLE);
            rv_photos.setVisibility(View.GONE);
            ivpause.setVisibility(View.VISIBLE);
            Utils.loadingImage8888(img_big, item.getPhoto());
        } else {
            if (item.getPhotos() != null && item.getPhotos().size() > 0) {
                ivpause.setVisibility(View.GONE);
                rvpics.setVisibility(View.VISIBLE);

                // A single photo is drawn large and sized from its own width and height by
                // showImageSize; two or more go into the grid.
                if (item.getPhotos().size() == 1) {
                    img_big.setVisibility(View.VISIBLE);
                    rv_photos.setVisibility(View.GONE);
                    showImageSize(item, img_big);
                    Utils.loadingImage8888(img_big, item.getPhotos().get(0).getPhoto());
                } else {
                    rv_photos.setVisibility(View.VISIBLE);
                    img_big.setVisibility(View.GONE);
                    // Four photos use a 2x2 grid narrowed by 115dp so the cells stay close to the
                    // size used in the three-column layout. Every other count uses three columns
                    // across the full screen width.
                    if (item.getPhotos().size() == 4) {
                        rv_photos.setNumColumns(2);
                        ViewGroup.LayoutParams params = rv_photos.getLayoutParams();
                        params.width = Utils.getScreenWidth(mContext) - Utils.dip2px(115);
                        rv_photos.setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = rv_photos.getLayoutParams();
                        params.width = Utils.getScreenWidth(mContext);
                        rv_photos.setLayoutParams(params);
                        rv_photos.setNumColumns(3);
                    }

                    // A new grid adapter is created on every bind, so the grid always reflects
                    // this item's photos rather than a recycled row's.
                    rv_photos.setAdapter(new MyGridViewAdapter(mContext, item.getPhotos()));

                    // Tapping a photo opens the image viewer; any other cell opens the post detail
                    rv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions below the photo count map to real photos; any higher
                            // position goes to the else branch.
                            if (position < item.getPhotos().size()) {
                                if (item.getPhotos() != null && item.getPhotos().size() > 0) {
                                    // Full-size, thumbnail and origin lists all use the same URL
                                    // order, so index n in the viewer matches grid cell n.
                                    final ArrayList<String> imageList = new ArrayList<>();
                                    for (int i = 0; i < item.getPhotos().size(); i++) {
                                        imageList.add(item.getPhotos().get(i).getPhoto());
                                    }
                                    TransferConfig config = TransferConfig.build()
                                            .setNowThumbnailIndex(position)
                                            .setSourceImageList(imageList)
                                            .setThumbnailImageList(imageList)
                                            .setMissPlaceHolder(R.mipmap.logo_jushi)
                                            .setErrorPlaceHolder(R.mipmap.logo_jushi)
                                            .setOriginImageList(wrapOriginImageViewList(imageList.size(), rv_photos))
                                            .setProgressIndicator(new ProgressPieIndicator())
                                            .setIndexIndicator(new NumberIndexIndicator())
                                            .setJustLoadHitImage(true)
                                            .setImageLoader(GlideImageLoader.with(mContext))
                                            .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                                @Override
                                                public void onLongClick(ImageView imageview, int position) {
                                                    // The ImageView from the viewer is what gets saved,
                                                    // so the bitmap written is the one already loaded on
                                                    // screen.
                                                    showDowloadDialog(imageList.get(position), "1", "确认保存到手机？",imageview);
                                                }
                                            })
                                            .create();
                                    transferee.apply(config).show();
                                }
                            } else {
                                Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                                intent.putExtra("communityItemBean", item);
                                mContext.startActivity(intent);
                            }
                            // Reports the click to Sensors analytics after the row's own handling,
                            // for both branches.
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });

                }

            } else {
                ivpause.setVisibility(View.GONE);
                rvpics.setVisibility(View.GONE);
                rv_photos.setVisibility(View.GONE);
                img_big.setVisibility(View.GONE);
            }
        }
        if (item.getDoctop() == 1) {
            ivSignTop.setVisibility(View.VISIBLE);
        } else {
            ivSignTop.setVisibility(View.GONE);
        }
        LinearLayout llsecondcomment = (LinearLayout) helper.getView(R.id.ll_second_comment);
        LinearLayout llzantotal = (LinearLayout) helper.getView(R.id.ll_community_zantotal);
        // These child clicks go to the base adapter's item-child-click listener set by the host,
        // which tells them apart by view id.
        helper.addOnClickListener(R.id.ll_community_dianzan);
        helper.addOnClickListener(R.id.ll_community_comment);
        helper.addOnClickListener(R.id.ll_community_share);
        helper.addOnClickListener(R.id.ll_community_zantotal);
        helper.addOnClickListener(R.id.tv_look_whole);
        helper.addOnClickListener(R.id.iv_icon);
        helper.addOnClickListener(R.id.rv_photos);
        helper.addOnClickListener(R.id.iv_pic_big);
        // Replaces the manager set earlier on rvzan, so the liker strip ends up with the
        // horizontal segmentlinearlayoutManager.
        rvzan.setLayoutManager(segmentlinearlayoutManager);
        // Canzan 1 marks the post as already liked and shows the filled like icon.
        if (item.getCanzan() == 1) {
            ivdianzan.setImageResource(R.mipmap.ic_zan_done);
        } else {
            ivdianzan.setImageResource(R.mipmap.ic_dianzan);
        }
        //0无、1男、2女、
        if (item.getGender() == 0) {
            ivgender.setVisibility(View.GONE);
        } else if (item.getGender() == 1) {
            ivgender.setVisibility(View.VISIBLE);
            ivgender.setImageResource(R.mipmap.ic_sign_man);
        } else if (item.getGender() == 2) {
            ivgender.setVisibility(View.VISIBLE);
            ivgender.setImageResource(R.mipmap.ic_sign_female);
        }
        if (item.getZanlist() != null && item.getZanlist().size() > 0) {
            llzantotal.setVisibility(View.VISIBLE);
            rvzan.setAdapter(new CommunityUserIconAdapter(mContext, item.getZanlist()));

            // A description containing "w" is an abbreviated count and is shown as given;
            // otherwise the raw numeric zancount is used. Both get the "个赞" suffix.
            if (!TextUtils.isEmpty(item.getZancount_desc()) && item.getZancount_desc().contains("w")) {
                tvzancount.setText(item.getZancount_desc() + "个赞");
            } else {
                tvzancount.setText(item.getZancount() + "个赞");
            }
        } else {
            llzantotal.setVisibility(View.GONE);

        }
        if (item.getCommentlist() != null && item.getCommentlist().size() > 0) {
            llsecondcomment.setVisibility(View.VISIBLE);
            // The label shows the post's total comment count, which can be larger than the size of
            // the embedded comment list.
            tvzhankai.setText("查看全部(" + item.getCommentcount() + ")");
            rvsecondcomment.setAdapter(new CommentSecondadapter(item.getCommentlist()));
            // The "view all" link appears only when the embedded list holds four or more comments.
            if (item.getCommentlist().size() < 4) {
                tvzhankai.setVisibility(View.GONE);
            } else {
                tvzhankai.setVisibility(View.VISIBLE);
            }
        } else {
            llsecondcomment.setVisibility(View.GONE);
            tvzhankai.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getLevel())) {
            tvsignTab.setVisibility(View.VISIBLE);
            tvsignTab.setText(item.getLevel());
        } else {
            tvsignTab.setVisibility(View.GONE);
        }

    }
    /**
     * Builds a modal confirm dialog around the given message. Only a confirm tap saves the image,
     * and outside touches don't cancel it.
     */
    private void  showDowloadDialog(final String url, final String types, String message, final ImageView imageview) {
        dialog = new Dialog(mActivity, R.style.MyDilogTheme);
        View dialogView = Utils.inflate(R.layout.dialog_sure_clearcache);
        dialog.setContentView(dialogView);
        TextView title_tv = (TextView) dialogView.findViewById(R.id.tv_confirm_delete);
        title_tv.setText(message);
        TextView confirm_tv = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView cancel_tv = (TextView) dialogView.findViewById(R.id.tv_cancel);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                 // Dismissed first so the dialog closes even if the save is dropped for lack of
                 // permission.
                 saveImageByGlide(imageview);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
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
     * Collects one ImageView per photo from the grid, in cell order. It relies on each grid child
     * being a LinearLayout whose first child is the ImageView, and on the first size cells
     * existing as children.
     */
    protected List<ImageView> wrapOriginImageViewList(int size, GridView gridview) {
        List imageViewList = new ArrayList();

        for(int i = 0; i < size; ++i) {
            LinearLayout parentView = (LinearLayout)gridview.getChildAt(i);
            ImageView imageView = (ImageView)parentView.getChildAt(0);
            imageViewList.add(imageView);
        }
        return imageViewList;

    }
    /**
     * Without permission, this only starts the request and returns, so the image isn't saved and
     * the user has to long-press again after granting. The view's drawable must be a
     * GlideBitmapDrawable for the cast to succeed.
     */
    protected void saveImageByGlide(ImageView imageview) {
        if (checkWriteStoragePermission()) {
            GlideBitmapDrawable drawable = (GlideBitmapDrawable) imageview.getDrawable();
            // The current time in milliseconds is used as the saved image's title; the description
            // is empty.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    drawable.getBitmap(), String.valueOf(System.currentTimeMillis()), "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true only when the permission is already held. Otherwise it starts the system
     * request with code 101 and returns false right away, without waiting for the answer.
     */
    private boolean checkWriteStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Opens ShowPictureActivity with the tapped view's window position and size so the viewer can
     * animate out from it. The image list is sent as JSON and the grid geometry is fixed at 3
     * columns with 3dp spacing.
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int position, View view) {
        if (mImageList == null || mImageList.isEmpty()) return;
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int width = view.getWidth();
        int height = view.getHeight();
        int locationX = location[0];
        int locationY = location[1];
        bundle.putInt("x", locationX);
        bundle.putInt("y", locationY);
        bundle.putInt("width", width);
        // The key is spelled "hight", so the receiving activity has to read that exact key.
        bundle.putInt("hight", height);
        bundle.putString("imgdatas", new Gson().toJson(mImageList));
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", NormalUtil.dip2px(mContext, 3.0f));
        bundle.putInt("vertical_space", NormalUtil.dip2px(mContext, 3.0f));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // Zero animations replace the default activity transition, leaving the opening animation
        // to the target activity.
        mActivity.overridePendingTransition(0, 0);
    }
    /**
     * Same idea for PreviewActivity, but it sends the image list directly as an extra and uses the
     * tapped view's on-screen position rather than its window position.
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int position, View view, MyGridView recyclerView) {
        if (mImageList == null || mImageList.isEmpty()) return;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] rvlocation = new int[2];
        recyclerView.getLocationOnScreen(rvlocation);
        int width = view.getWidth();
        int height = view.getHeight();
        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("selected_path_extra", mImageList);
        intent.putExtra("position_extra", position);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);
        mContext.startActivity(intent);
        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * Callback carrying the adapter, the row position and the clicked view id;
     * setOnItemClickListener stores it in the listener field.
     */
    public interface OnItemClickListener {
        void itemClickListener(BaseQuickAdapter adapter, int pos, int viewid);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public void treeDestoty() {
    }

    private int mScreenWidth;

    /**
     * Sizes the large image from the first photo's string dimensions: width is half the screen
     * less 20dp, and height is width times height/width, capped at 340dp. For an 800x1200 photo
     * and a 530px width, scale is 1.5 and the height becomes 795px unless the cap is lower.
     */
    private void showImageSize(CommunityListItemBean item, ImageView image) {
        if (item == null || item.getPhotos() == null || item.getPhotos().size() <= 0) return;

        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        String width = item.getPhotos().get(0).getWidth();
        String height = item.getPhotos().get(0).getHeight();
        // Non-numeric width or height strings throw NumberFormatException here. A width of "0"
        // gives an infinite scale, which the 340dp cap then clamps.
        int w = Integer.valueOf(width);
        float scale = (float) Integer.valueOf(height) / w;
        layoutParams.width = (mScreenWidth - CommonUtils.dip2px(mContext, 20)) / 2;
        float imgheight = layoutParams.width * scale;
        if (imgheight > (float) Utils.dip2px(340)) {
            imgheight = (float) Utils.dip2px(340);
        }
        layoutParams.height = (int) (imgheight);
        image.setLayoutParams(layoutParams);
        // Center crop fills the box without distortion, cutting the edges when the 340dp cap
        // shortens the image.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private void transferConfig() {

    }

}
