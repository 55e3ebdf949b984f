/*
 * Binds each of the user's follow-up posts into a card with avatar, name, text, time, photos, a
 * top badge, like state and counts, a strip of liker avatars and a list of second-level comments.
 * A single photo is shown large, sized by showImageSize from its stated pixel size. Several photos
 * go into a three-column grid whose clicks are forwarded with the photo index and the row
 * position. Nested adapters and layout managers are created anew on every bind, and taps on the
 * like, comment, share, liker, view-all and big-image areas are reported through the base
 * adapter's child click mechanism.
 */
package tide.juyun.com.adapter;

import listen.juyun.com.adapter.CommentSecondadapter;
import listen.juyun.com.adapter.CommunityItemAdapter;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.PhotoBean;
import tide.juyun.com.ui.view.CirclePhoto;
import tide.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 我的跟帖
 */
public class MyPostAdapter extends BaseQuickAdapter<CommunityListItemBean,RecyclerView.ViewHolder> {
    /**
     * Holds the same list passed to super; showImageSize reads photo dimensions from it by row
     * position, so it must stay in step with the adapter data.
     */
    private ArrayList<CommunityListItemBean> mData;
    private Context mContext;
    /**
     * Screen width in pixels, used as the cap on the big single photo's width.
     */
    private int mScreenWidth;
    /**
     * Receives photo-grid clicks; while it is null, grid clicks are ignored.
     */
    private CommunityListAdapter.OnItemClickListener listener;

    public MyPostAdapter(Context context, ArrayList<CommunityListItemBean> mList) {
        super(R.layout.item_communitylist,mList);
        mContext = context;
        mData = mList;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListItemBean item) {

        // Final so that the grid click callback created below reports the row it was bound for.
        final int pos = helper.getPosition();
        CirclePhoto iv_icon = helper.getView(R.id.iv_icon);
        ImageView img_top = helper.getView(R.id.iv_sign_top);
        ImageView iv_community_dianzan = helper.getView(R.id.iv_community_dianzan);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_sign = helper.getView(R.id.tv_sign);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        RecyclerView rv_photos = helper.getView(R.id.rv_photos);

        TextView sgin_time = helper.getView(R.id.tv_time);

        RelativeLayout rl_pic = helper.getView(R.id.rl_pic);
        ImageView img_big = helper.getView(R.id.iv_pic_big);

        TextView tv_community_dianzan = helper.getView(R.id.tv_community_dianzan);
        TextView tv_community_comment = helper.getView(R.id.tv_community_comment);

        FixedRecyclerView rv_usericons = helper.getView(R.id.rv_usericons);
        TextView tv_communityzan_count = helper.getView(R.id.tv_communityzan_count);
        FixedRecyclerView rv_second_comment = helper.getView(R.id.rv_second_comment);
        TextView tv_look_whole = helper.getView(R.id.tv_look_whole);

        LinearLayoutManager userGridLayoutManager = new LinearLayoutManager(mContext);
        LinearLayoutManager mUserGridLayoutManager = new LinearLayoutManager(mContext);
        mUserGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        final LinearLayoutManager mSecondCommentlayoutManager = new LinearLayoutManager(mContext);

        rv_usericons.setLayoutManager(userGridLayoutManager);
        rv_second_comment.setLayoutManager(mSecondCommentlayoutManager);

        Utils.loadingImage(iv_icon, item.getAvatar());

        tv_name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());


        //跟帖评论
        if(TextUtils.isEmpty(item.getContent()))
        {
            tv_comment.setVisibility(View.GONE);
        }else{
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(item.getContent());
        }

        //跟帖时间
        if(TextUtils.isEmpty(item.getDate())) {
            sgin_time.setVisibility(View.GONE);
        }else {
            sgin_time.setVisibility(View.VISIBLE);
            sgin_time.setText(item.getDate());
        }


        // Visibility is set on every path because holders are recycled, and a row without photos
        // must hide views shown for an earlier item.
        if(item.getPhotos()!=null && item.getPhotos().size()>0){
            //普通的功能 只显示一张图片 1-图片正常展示   大于1 则按照三张左右展示
            rl_pic.setVisibility(View.VISIBLE);
            if(item.getPhotos().size()==1){

                // Width and height arrive as strings and must parse as integers, or binding throws
                // NumberFormatException.
                int imageWidth = Integer.parseInt(item.getPhotos().get(0).getWidth());
                int imageHeight = Integer.parseInt(item.getPhotos().get(0).getHeight());
                img_big.setVisibility(View.VISIBLE);
                rv_photos.setVisibility(View.GONE);
                showImageSize(pos,img_big);
                Utils.loadingImage(img_big,item.getPhotos().get(0).getPhoto());
            }else{
                rv_photos.setVisibility(View.VISIBLE);
                img_big.setVisibility(View.GONE);
                // A fresh CommunityItemAdapter and grid manager replace whatever the recycled
                // RecyclerView held; for example, four photos fill one row of three plus one cell
                // of a second row.
                GridLayoutManager mLayoutManager2 = new GridLayoutManager(mContext, 3);

                CommunityItemAdapter itemAdapter = new CommunityItemAdapter(item.getPhotos());
                rv_photos.setAdapter(itemAdapter);
                rv_photos.setLayoutManager(mLayoutManager2);
                itemAdapter.setOnItemClickListener(new CommunityItemAdapter.OnItemClickListener() {
                    @Override
                    public void itemClickListener(BaseQuickAdapter adapter, int childpos) {
                        if(listener!=null){
                            // childpos is the photo's index in the grid and pos is the post's row;
                            // this adapter is passed as the source.
                            listener.itemClickListener(MyPostAdapter.this,childpos,pos);
                        }
                    }
                });

            }

        }else {
            rl_pic.setVisibility(View.GONE);
            rv_photos.setVisibility(View.GONE);
            img_big.setVisibility(View.GONE);

        }
        if(item.getDoctop()==1){
            img_top.setVisibility(View.VISIBLE);
        }else {
            img_top.setVisibility(View.GONE);
        }
        LinearLayout ll_second_comment = helper.getView(R.id.ll_second_comment);
        LinearLayout ll_community_zantotal = helper.getView(R.id.ll_community_zantotal);


        // Registering these ids lets the host's child click callback tell which area of the card
        // was tapped.
        helper.addOnClickListener(R.id.ll_community_dianzan);
        helper.addOnClickListener(R.id.ll_community_comment);
        helper.addOnClickListener(R.id.ll_community_share);
        helper.addOnClickListener(R.id.ll_community_zantotal);
        helper.addOnClickListener(R.id.tv_look_whole);
        helper.addOnClickListener(R.id.iv_pic_big);
        // This horizontal manager replaces the one set above, so it is the one in effect when the
        // liker adapter is attached.
        rv_usericons.setLayoutManager(mUserGridLayoutManager);
        if(item.getCanzan()==1){
            iv_community_dianzan.setImageResource(R.mipmap.ic_zan_done);
        }else {
            iv_community_dianzan.setImageResource(R.mipmap.ic_dianzan);
        }
        // An empty count shows nothing instead of a label; for example, a count of "12" becomes
        // 12人点赞.
        tv_community_dianzan.setText(TextUtils.isEmpty(item.getZancount()) ? "" : item.getZancount()+"人点赞");
        tv_community_comment.setText(TextUtils.isEmpty(item.getCommentcount()) ? "" : item.getCommentcount()+"人评论");
        // The liker strip and its total appear only when the like list has entries.
        if(item.getZanlist()!=null && item.getZanlist().size()>0){
            ll_community_zantotal.setVisibility(View.VISIBLE);

            CommunityUserIconAdapter zanadapter = new CommunityUserIconAdapter(mContext,item.getZanlist());
            rv_usericons.setAdapter(zanadapter);
            tv_communityzan_count.setText(item.getZancount()+"人赞过");
        }else {
            ll_community_zantotal.setVisibility(View.GONE);

        }
        if(item.getCommentlist()!=null && item.getCommentlist().size()>0){
            ll_second_comment.setVisibility(View.VISIBLE);
            // The label uses the item's full comment count, while the nested list is built from
            // the item's comment list.
            tv_look_whole.setText("查看全部("+ item.getCommentcount()+")");
            CommentSecondadapter secondadapter = new CommentSecondadapter(item.getCommentlist());
            rv_second_comment.setAdapter(secondadapter);

        }else {
            ll_second_comment.setVisibility(View.GONE);
        }

    }

    //点击事件的操作
    public interface OnItemClickListener {
        /**
         * childPosition is the photo index inside a post, and parentPos is the post's row.
         */
        void itemClickListener(BaseQuickAdapter adapter, int childPosition, int parentPos);
    }


    /**
     * The setter takes CommunityListAdapter's listener type, whose callback receives this adapter,
     * the photo index and the row.
     */
    public void setOnItemClickListener(CommunityListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sizes the big image from the first photo's stated width and height. An image wider than the
     * screen is scaled down to screen width with its aspect ratio kept; otherwise its natural
     * pixel size is used. For example, 2160×1440 on a 1080 screen gives a rate of 0.667 and a size
     * of 1080×720, while 600×400 stays 600×400.
     */
    private void showImageSize(final int pos, ImageView image) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        LogUtil.e(TAG, "layout height0: " + params.height);
        LogUtil.e(TAG, "layout width0: " + params.width);

        String imageWidth0 = mData.get(pos).getPhotos().get(0).getWidth();
        String imageHeight0 = mData.get(pos).getPhotos().get(0).getHeight();
        int imgWidth = Integer.valueOf(imageWidth0);
        int imgHeight = Integer.valueOf(imageHeight0);

        LogUtil.e(TAG, "layout height0: " + imgHeight);
        LogUtil.e(TAG, "layout width0: " + imgWidth);
        float rate = (float) imgHeight / imgWidth;


        if (imgWidth > mScreenWidth) {
            /**
             * 获得缩放比例
             */

            params.width = mScreenWidth;
            params.height = (int) (mScreenWidth * rate);

        } else {

            params.width = imgWidth;
            params.height = imgHeight;
        }


        image.setLayoutParams(params);
        // FIT_CENTER scales the bitmap to fit inside these bounds without cropping.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }



}
