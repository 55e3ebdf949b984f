/*
 * Binds each NewthingsBeanx report to a row of report_item_layout. convert first sizes the image
 * views from the screen width, then picks one large image, a grid of up to nine photos, or no
 * image. It then fills a status badge, the author, location, text, time and comment count, and
 * nests a CommentSecondadapter list for attached comments. The isSelf flag given at construction
 * decides the author's source: the stored username and avatar from SharePreUtil with the badge
 * shown, or the item's own name and avatar with the badge hidden. Share taps are registered as
 * child clicks, so the owning screen handles them.
 */
package tide.juyun.com.adapter;

import listen.juyun.com.adapter.CommentSecondadapter;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.ui.view.CirclePhoto;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Row binder for report items, using the base adapter's single-layout mode with report_item_layout
 * for every row.
 */
public class ReportFragAdapter extends BaseQuickAdapter<NewthingsBeanx, BaseViewHolder> {
    private Context mContext;
    private int top_position = 0;
    private List<NewthingsBeanx> mList;
    /**
     * Fixed at construction; true switches every row to the signed-in user's stored name and
     * avatar and shows the review badge.
     */
    private boolean mIsSelfReport;

    /**
     * The list given here becomes the base adapter's data and is also held in mList, so both refer
     * to the same list object.
     */
    public ReportFragAdapter(Context context, List<NewthingsBeanx> objects, boolean isSelf) {
        super(R.layout.report_item_layout, objects);
        mContext = context;
        mList = new ArrayList<>();
        mList = objects;
        mIsSelfReport=isSelf;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewthingsBeanx item) {
        CirclePhoto ivIcon = (CirclePhoto) helper.getView(R.id.iv_icon);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tv_location = (TextView) helper.getView(R.id.tv_location);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        RoundedImageView downImageView = (RoundedImageView) helper.getView(R.id.downImageView);
        TextView tv_report_time = (TextView) helper.getView(R.id.tv_report_time);
        TextView tv_report_comment_count = (TextView) helper.getView(R.id.tv_report_comment_count);
        LinearLayout ll_second_comment = (LinearLayout) helper.getView(R.id.ll_second_comment);
        FixedRecyclerView rv_second_comment = (FixedRecyclerView) helper.getView(R.id.rv_second_comment);
        TextView tv_sign = (TextView) helper.getView(R.id.tv_sign);

        ImageView iv_location = (ImageView) helper.getView(R.id.iv_location);
        // A new manager is created per bind because a RecyclerView layout manager can only be
        // attached to one RecyclerView; it is set on the nested comment list below.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        //多图控件
        LinearLayout ll_photos = helper.getView(R.id.ll_photos);
        RoundedImageView downImageView1 = helper.getView(R.id.downImageView1);
        RoundedImageView downImageView2 = helper.getView(R.id.downImageView2);
        RoundedImageView downImageView3 = helper.getView(R.id.downImageView3);
        RoundedImageView downImageView4 = helper.getView(R.id.downImageView4);
        RoundedImageView downImageView5 = helper.getView(R.id.downImageView5);
        RoundedImageView downImageView6 = helper.getView(R.id.downImageView6);
        RoundedImageView downImageView7 = helper.getView(R.id.downImageView7);
        RoundedImageView downImageView8 = helper.getView(R.id.downImageView8);
        RoundedImageView downImageView9 = helper.getView(R.id.downImageView9);
        LinearLayout ll_second=helper.getView(R.id.ll_second);
        LinearLayout ll_third=helper.getView(R.id.ll_third);
        rv_second_comment.setLayoutManager(manager);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams downImageParams = (RelativeLayout.LayoutParams) downImageView.getLayoutParams();
        // The single large image is half the screen width plus 20dp, and its height keeps roughly
        // a 194:345 (about 0.562) ratio; on a 1080px screen where dip2px(20) gives 60px, the width
        // is 600px and the height about 337px.
        downImageParams.width = (dm.widthPixels / 2) + Utils.dip2px(20);
        downImageParams.height = (int) (((float) Utils.dip2px(194) / (float) Utils.dip2px(345)) * downImageParams.width);

        // Every grid cell becomes a square whose side is (screen width minus 40dp) / 3; on a
        // 1080px screen where 40dp is 120px, each side is (1080 - 120) / 3 = 320px.
        setLayoutParams(downImageView2,dm);
        setLayoutParams(downImageView3,dm);
        setLayoutParams(downImageView4,dm);
        setLayoutParams(downImageView5,dm);
        setLayoutParams(downImageView6,dm);
        setLayoutParams(downImageView7,dm);
        setLayoutParams(downImageView8,dm);
        setLayoutParams(downImageView9,dm);
        setLayoutParams(downImageView1,dm);
        ViewGroup.LayoutParams downImageParams1 = (ViewGroup.LayoutParams) downImageView1.getLayoutParams();
        downImageParams1.height = (dm.widthPixels-Utils. dip2px(40)) / 3;
        downImageParams1.width = downImageParams1.height;
        downImageView1.setLayoutParams(downImageParams1);

        downImageView.setLayoutParams(downImageParams);
        // Registers iv_share as a child click, so a tap reaches the adapter's child-click listener
        // along with this row's position instead of being handled in this class.
        helper.addOnClickListener(R.id.iv_share);

        // Three layouts are possible. A non-empty photo2 selects the grid, with photo in the first
        // cell. A photo alone selects the single large image. Neither selects no image at all.
        if ((item.getPhoto() != null && !item.getPhoto().isEmpty()) || (item.getPhoto2() != null && !item.getPhoto2().isEmpty())) {
            if (!TextUtils.isEmpty(item.getPhoto2())) {//有两张或以上图片
                ImageUtils.GildeWithNoCache(mContext, item.getPhoto(), downImageView1);
                ll_photos.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, item.getPhoto2(), downImageView2);
                // Missing photos in cells 3, 5, 6, 8 and 9 become INVISIBLE, not GONE, so the
                // filled cells in a partly filled grid row keep their square size and position.
                if (!TextUtils.isEmpty(item.getPhoto3())) {
                    downImageView3.setVisibility(View.VISIBLE);
                    ImageUtils.GildeWithNoCache(mContext, item.getPhoto3(), downImageView3);
                } else {
                    downImageView3.setVisibility(View.INVISIBLE);
                }


                // The second and third grid rows appear only if photo4 and photo7 are present.
                // With three photos both rows are GONE. With five photos, the second row shows
                // cells 4 and 5 and leaves cell 6 as blank space.
                if (!TextUtils.isEmpty(item.getPhoto4())) {
                    ll_second.setVisibility(View.VISIBLE);
                    downImageView4.setVisibility(View.VISIBLE);
                    ImageUtils.GildeWithNoCache(mContext, item.getPhoto4(), downImageView4);
                } else {
                    downImageView4.setVisibility(View.INVISIBLE);
                    ll_second.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getPhoto5())) {
                    downImageView5.setVisibility(View.VISIBLE);
                    ImageUtils.GildeWithNoCache(mContext, item.getPhoto5(), downImageView5);
                } else {
                    downImageView5.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.getPhoto6())) {
                    downImageView6.setVisibility(View.VISIBLE);
                    ImageUtils.GildeWithNoCache(mContext, item.getPhoto6(), downImageView6);
                } else {
                    downImageView6.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.getPhoto7())) {
                    downImageView7.setVisibility(View.VISIBLE);
                    ImageUtils.GildeWithNoCache(mContext, item.getPhoto7(), downImageView7);
                    ll_third.setVisibility(View.VISIBLE);
                } else {
                    ll_third.setVisibility(View.GONE);
                    downImageView7.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.getPhoto8())) {
                    downImageView8.setVisibility(View.VISIBLE);
                    ImageUtils.GildeWithNoCache(mContext, item.getPhoto8(), downImageView8);
                } else {
                    downImageView8.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.getPhoto9())) {
                    downImageView9.setVisibility(View.VISIBLE);
                    ImageUtils.GildeWithNoCache(mContext, item.getPhoto9(), downImageView9);
                } else {
                    downImageView9.setVisibility(View.INVISIBLE);
                }
                // In grid mode the large single image is hidden so only the grid takes space in
                // the row.
                downImageView.setVisibility(View.GONE);
            } else {
                ImageUtils.GildeWithNoCache(mContext, item.getPhoto(), downImageView);
                ll_photos.setVisibility(View.GONE);
                downImageView.setVisibility(View.VISIBLE);
            }
        } else {//没有图片则隐藏2个imageview
            ll_photos.setVisibility(View.GONE);
            downImageView.setVisibility(View.GONE);
        }

        // A non-empty description from the item wins for the badge text. Otherwise baoliaostatus
        // 0, 1 and 2 map to under review, approved and not approved.
        if (TextUtils.isEmpty(item.getBaoliaostatusdesc())) {
            if (item.getBaoliaostatus() == 0) {
                tv_sign.setText("审核中");
            } else if (item.getBaoliaostatus() == 1) {
                tv_sign.setText("已通过");
            } else if (item.getBaoliaostatus() == 2) {
                tv_sign.setText("未通过");
            }
        } else {
            tv_sign.setText(item.getBaoliaostatusdesc());
        }


        // The badge background always follows the numeric status, even when a custom description
        // supplied the text.
        if (item.getBaoliaostatus() == 0) {
            tv_sign.setBackground(mContext.getResources().getDrawable(R.drawable.shape_report_shenhezhong));
        } else if (item.getBaoliaostatus() == 1) {
            tv_sign.setBackground(mContext.getResources().getDrawable(R.drawable.shape_report_yitongguo));
        } else if (item.getBaoliaostatus() == 2) {
            tv_sign.setBackground(mContext.getResources().getDrawable(R.drawable.shape_report_weitongguo));
        }


        // Own reports show the user's name and avatar stored under the "username" and "avatar"
        // keys, not the values carried by the item.
        if (mIsSelfReport) {
            tv_sign.setVisibility(View.VISIBLE);
            tvName.setText(SharePreUtil.getString(mContext, "username", ""));
            ImageUtils.GildeWithNoCache(mContext, SharePreUtil.getString(mContext,"avatar",""), ivIcon);
        } else {
            tv_sign.setVisibility(View.GONE);
            // A missing avatar falls back to ic_normal_user so a reused row does not keep another
            // author's picture.
            if (item.getAvatar()!=null&&!item.getAvatar().isEmpty()){
                ImageUtils.GildeWithNoCache(mContext, item.getAvatar(), ivIcon);
            }else {
                ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_normal_user));
            }

            if (!TextUtils.isEmpty(item.getName())) {
                tvName.setText(item.getName());
            } else {
                tvName.setText("");
            }
        }


        // The literal 不显示位置 ("don't show location") is treated like an empty location: the text
        // and the pin icon turn INVISIBLE and still keep their space in the row.
        if (!TextUtils.isEmpty(item.getUser_location())) {//有位置
            if (item.getUser_location() != null && item.getUser_location().equals("不显示位置")) {
                tv_location.setVisibility(View.INVISIBLE);
                iv_location.setVisibility(View.INVISIBLE);
            } else {
                tv_location.setText(item.getUser_location());
                tv_location.setVisibility(View.VISIBLE);
                iv_location.setVisibility(View.VISIBLE);
            }
        } else {
            tv_location.setVisibility(View.INVISIBLE);
            iv_location.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            tvTitle.setText(item.getContent());
        } else {
            tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(item.getTime())) {
            helper.setText(R.id.tv_time, item.getTime());
        } else {
            helper.setText(R.id.tv_time, "");
        }
        // A count of exactly "0" hides the counter just as an empty one does; any other string,
        // such as "12", is shown as given.
        if (!TextUtils.isEmpty(item.getCommentcount()) && !item.getCommentcount().equals("0")) {
            tv_report_comment_count.setVisibility(View.VISIBLE);
        tv_report_comment_count.setText(item.getCommentcount());
        }else {
            tv_report_comment_count.setVisibility(View.GONE);

        }
        // A new CommentSecondadapter is built over the item's commentlist on each bind and laid
        // out by the manager created above; an empty or null list hides the whole comment block.
        if (item.getCommentlist()!=null&&item.getCommentlist().size()>0) {
            ll_second_comment.setVisibility(View.VISIBLE);
            rv_second_comment.setAdapter(new CommentSecondadapter(item.getCommentlist()));
        }else {
            ll_second_comment.setVisibility(View.GONE);
        }


    }

    /**
     * Makes a view square with side (screen width minus 40dp) / 3. The view must already have
     * layout params from inflation, because they are read and changed in place and then reapplied
     * so the new size takes effect.
     */
    private void setLayoutParams(View view,DisplayMetrics dm) {
        ViewGroup.LayoutParams downImageParams1 = (ViewGroup.LayoutParams) view.getLayoutParams();
        downImageParams1.height = (dm.widthPixels-Utils. dip2px(40)) / 3;
        downImageParams1.width = downImageParams1.height;
        view.setLayoutParams(downImageParams1);
    }


}
