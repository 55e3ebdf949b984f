/*
 * Binds one community post per row: avatar, name, text, time, pinned mark, photos, like state and
 * counts, the users who liked the post, and the second-level comments. A single photo is shown as
 * one large image sized against the screen width. Several photos go into a three-column grid
 * backed by a nested CommunityItemAdapter. Taps on a grid photo are passed on with both the photo
 * index and the post's holder position. The like, comment, share, liker row, "view all" and
 * big-image views are registered as child click targets. The adapter keeps its own reference to
 * the data list; showImageSize looks a post up in it by holder position.
 */
package listen.juyun.com.adapter;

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

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.PhotoBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.ui.view.CirclePhoto;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

public class MyPostAdapter extends BaseQuickAdapter<CommunityListItemBean> {
    private Context mContext;
    /**
     * The same list given to super. showImageSize indexes it with the holder position, so
     * positions must match indexes in this list.
     */
    private ArrayList<CommunityListItemBean> mData;
    private int mScreenWidth;


    public MyPostAdapter( Context context, ArrayList<CommunityListItemBean> data) {
        super(R.layout.jushi_item_communitylist, data);
        this.mContext = context;
        this.mData = data;
        // Cached once and used as the maximum width of a single large photo.
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityListItemBean communityListItemBean) {

        final int position = holder.getPosition();
        CirclePhoto iv_icon = holder.getView(R.id.iv_icon);
        ImageView iv_sign_top = holder.getView(R.id.iv_sign_top);
        ImageView iv_dianzan = holder.getView(R.id.iv_community_dianzan);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_sign = holder.getView(R.id.tv_sign);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        RecyclerView rv_photos = holder.getView(R.id.rv_photos);
        TextView tv_time = holder.getView(R.id.tv_time);
        RelativeLayout rl_pic = holder.getView(R.id.rl_pic);
        ImageView iv_pic_big = holder.getView(R.id.iv_pic_big);
        TextView tv_community_dianzan = holder.getView(R.id.tv_community_dianzan);
        TextView tv_community_comment = holder.getView(R.id.tv_community_comment);
        FixedRecyclerView rv_usericons = holder.getView(R.id.rv_usericons);
        TextView tv_communityzan_count = holder.getView(R.id.tv_communityzan_count);
        FixedRecyclerView rv_second_comment = holder.getView(R.id.rv_second_comment);
        TextView tv_look_whole = holder.getView(R.id.tv_look_whole);

        // New layout managers are created on every bind because RecyclerView does not allow one
        // LayoutManager to be attached to two RecyclerViews.
        LinearLayoutManager zanLayoutManager = new LinearLayoutManager(mContext);
        LinearLayoutManager zanLayoutManagerHorizo = new LinearLayoutManager(mContext);
        zanLayoutManagerHorizo.setOrientation(LinearLayoutManager.HORIZONTAL);
        zanLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager secondCommentLayoutManager = new LinearLayoutManager(mContext);

        rv_usericons.setLayoutManager(zanLayoutManager);
        rv_second_comment.setLayoutManager(secondCommentLayoutManager);

        //头像
        Utils.loadingImage(iv_icon, communityListItemBean.getAvatar());
        //姓名
        tv_name.setText(TextUtils.isEmpty(communityListItemBean.getName()) ? "" : communityListItemBean.getName());
        //内容
        if(TextUtils.isEmpty(communityListItemBean.getContent())){
            tv_comment.setVisibility(View.GONE);
        }else{
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(communityListItemBean.getContent());
        }

        //时间
        if(TextUtils.isEmpty(communityListItemBean.getDate())){
            tv_time.setVisibility(View.GONE);
        }else{
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(communityListItemBean.getDate());
        }


        // Photos that are non-null and non-empty show the picture area. Exactly one photo takes
        // the big-image path; two or more use the grid.
        if(communityListItemBean.getPhotos()!=null && communityListItemBean.getPhotos().size()>0){
            rl_pic.setVisibility(View.VISIBLE);
            if(communityListItemBean.getPhotos().size()==1){
                // Width and height come as strings. Integer.parseInt throws NumberFormatException
                // if they are not plain integers.
                int w = Integer.parseInt(communityListItemBean.getPhotos().get(0).getWidth());
                int h = Integer.parseInt(communityListItemBean.getPhotos().get(0).getHeight());
                iv_pic_big.setVisibility(View.VISIBLE);
                rv_photos.setVisibility(View.GONE);

                // Sets the view's size before the image is loaded into it, so the load targets the
                // computed box.
                showImageSize(position, iv_pic_big);
                Utils.loadingImage(iv_pic_big, communityListItemBean.getPhotos().get(0).getPhoto());

            }else{
                rv_photos.setVisibility(View.VISIBLE);
                iv_pic_big.setVisibility(View.GONE);
                // A fresh three-column grid and item adapter are built for each bind from this
                // post's own photo list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
                CommunityItemAdapter itemAdapter = new CommunityItemAdapter(communityListItemBean.getPhotos());
                rv_photos.setAdapter(itemAdapter);
                rv_photos.setLayoutManager(gridLayoutManager);
                // position is the post's holder position captured at the top of convert. position1
                // is the index inside the photo grid, and both reach the outer listener.
                itemAdapter.setOnItemClickListener(new CommunityItemAdapter.OnItemClickListener() {
                    @Override
                    public void itemClickListener(BaseQuickAdapter adapter, int position1) {
                        // The outer listener is optional, so taps are dropped until
                        // setOnItemClickListener has been called.
                        if(listener!=null){
                            listener.itemClickListener(MyPostAdapter.this,position1,position);
                        }
                    }
                });
            }


        }else{
            // All three picture views are hidden, so a reused row that had photos shows none.
            rl_pic.setVisibility(View.GONE);
            rv_photos.setVisibility(View.GONE);
            iv_pic_big.setVisibility(View.GONE);
        }

        // Only the value 1 shows the pinned marker; any other value hides it.
        if(communityListItemBean.getDoctop()==1){
            iv_sign_top.setVisibility(View.VISIBLE);
        }else{
            iv_sign_top.setVisibility(View.GONE);
        }

        LinearLayout ll_second_comment = holder.getView(R.id.ll_second_comment);
        LinearLayout ll_community_zantotal = holder.getView(R.id.ll_community_zantotal);

        //点击事件
        holder.addOnClickListener(R.id.ll_community_dianzan);
        holder.addOnClickListener(R.id.ll_community_comment);
        holder.addOnClickListener(R.id.ll_community_share);
        holder.addOnClickListener(R.id.ll_community_zantotal);
        holder.addOnClickListener(R.id.tv_look_whole);
        holder.addOnClickListener(R.id.iv_pic_big);


        rv_usericons.setLayoutManager(zanLayoutManagerHorizo);
        //  点赞
        if(communityListItemBean.getCanzan() == 1){
            iv_dianzan.setImageResource(R.mipmap.jushi_ic_zan_done);
        }else{
            iv_dianzan.setImageResource(R.mipmap.jushi_ic_dianzan);
        }
        // An empty count leaves the label blank. Otherwise the count gets a suffix, e.g. "12" →
        // "12人点赞". The comment count below works the same way.
        String dianzancount = TextUtils.isEmpty(communityListItemBean.getZancount()) ? "" : communityListItemBean.getZancount()+"人点赞";
        tv_community_dianzan.setText(dianzancount);
        String countcount = TextUtils.isEmpty(communityListItemBean.getCommentcount()) ? "" : communityListItemBean.getCommentcount()+"人评论";
        tv_community_comment.setText(countcount);


        //点赞人
        if(communityListItemBean.getZanlist() != null && communityListItemBean.getZanlist().size() > 0)
        {
            ll_community_zantotal.setVisibility(View.VISIBLE);
            CommunityUserIconAdapter communityUserIconAdapter = new CommunityUserIconAdapter(mContext,communityListItemBean.getZanlist());
            rv_usericons.setAdapter(communityUserIconAdapter);

            tv_communityzan_count.setText(communityListItemBean.getZancount()+"人赞过");
        }else {
            ll_community_zantotal.setVisibility(View.GONE);
        }


        //评论
        if(communityListItemBean.getCommentlist() !=null && communityListItemBean.getCommentlist().size()>0){
            ll_second_comment.setVisibility(View.VISIBLE);
            tv_look_whole.setText("查看全部("+communityListItemBean.getCommentcount()+")");
            CommentSecondadapter commentSecondadapter = new CommentSecondadapter(communityListItemBean.getCommentlist());
            rv_second_comment.setAdapter(commentSecondadapter);
        }else{
            ll_second_comment.setVisibility(View.GONE);
        }


    }



    private CommunityListAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(CommunityListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void itemClickListener(BaseQuickAdapter adapter, int position1, int position);
    }


    /**
     * Sizes the single-photo view. scale = height / width. A photo wider than the screen is set to
     * the screen width with height = width × scale; otherwise its own pixel size is used. Example:
     * screen 1080, photo 2160×1440 → scale ≈ 0.667 → 1080×720. A photo of 600×800 keeps 600×800.
     */
    private void showImageSize(int position, ImageView imgIcon) {
        ViewGroup.LayoutParams para = imgIcon.getLayoutParams();
        LogUtil.e(TAG, "layout height0: " + para.height);
        LogUtil.e(TAG, "layout width0: " + para.width);
        String oldWidthStr = mData.get(position).getPhotos().get(0).getWidth();
        String oldHeightStr = mData.get(position).getPhotos().get(0).getHeight();
        // Integer.valueOf throws NumberFormatException on non-numeric size strings.
        int oldWidth = Integer.valueOf(oldWidthStr);
        int oldHeight = Integer.valueOf(oldHeightStr);
        LogUtil.e(TAG, "layout height0: " + oldHeight);
        LogUtil.e(TAG, "layout width0: " + oldWidth);

        float scale = oldHeight /(oldWidth*1.0f);

        if(oldWidth > mScreenWidth){
            para.width = mScreenWidth;
            para.height = (int)( mScreenWidth * scale);

        }else{
            para.width = oldWidth;
            para.height = oldHeight;
        }
        imgIcon.setLayoutParams(para);
        // FIT_CENTER scales the bitmap to fit inside the computed box while keeping its aspect
        // ratio.
        imgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }

}
