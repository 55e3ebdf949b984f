/*
 * Shows a list of NewsBean video items, each with a cover image and an embedded JzvdStdYwl_vl
 * player. Rows are filled in with details that arrive separately through setArticalInfoBean,
 * matched by content ID against globalid. Tapping the centre image starts playback and records
 * that row in playPos, and rebinding hides the player in every other row. stopPlay clears that
 * state, releases all players and redraws the affected row. The player's share callback opens a
 * share window through ShareUtils and ShareUtilsNew.
 */
package tide.juyun.com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvdt.JZDataSource;
import cn.jzvdt.Jzvd;
import cn.jzvdt.JzvdStdYwl_vl;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class ScrollViewListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    /**
     * Adapter position of the row currently playing, or -1 for none. convert reads it to decide
     * which row keeps its player visible, the centre-image click sets it, and stopPlay resets it.
     */
    public int playPos = -1;
    public boolean isplay = false;
    private ArrayList<ArticalInfoResponse.ArticalInfoBean> articalInfoBeansList;

    private int pos = -1;

    public ScrollViewListAdapter() {
        super(R.layout.item_scroll_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsBean item) {
        RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.video_downImageView);
        ImageView ivShowVideo = helper.getView(R.id.video_center_img);
        final JzvdStdYwl_vl videoplayer = (JzvdStdYwl_vl) helper.getView(R.id.videoplayer);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvTime2 = helper.getView(R.id.tv_time_2);
        TextView title = (TextView) helper.getView(R.id.video_downTextViewTitle);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_comment_count = helper.getView(R.id.tv_comment_count);
        helper.addOnClickListener(R.id.tv_share);
        Utils.loadingImage(imageView, item.getPhoto());
        title.setText(item.getTitle());
        // A row without a player view keeps only the cover image and title bound above.
        if (videoplayer == null) return;
        if (videoplayer.iv_close != null) {
            videoplayer.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlay(helper);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Until setArticalInfoBean supplies data, rows get no comment count, source, time or
        // player setup. Matching compares the item's content ID with globalid turned into a
        // string, so "1024" matches a globalid of 1024.
        tv_comment_count.setText("");
        tv_name.setText("");
        tvTime.setText("");
        tvTime2.setText("");
        ivShowVideo.setOnClickListener(null);
        if (playPos != helper.getAdapterPosition()) {
            videoplayer.setVisibility(View.GONE);
        }
        if (articalInfoBeansList != null && !articalInfoBeansList.isEmpty()) {
            for (final ArticalInfoResponse.ArticalInfoBean bean : articalInfoBeansList) {
                if (item.getContentID().equals("" + bean.getGlobalid())) {
                    tv_comment_count.setText(bean.getCommentnum());
                    tv_name.setText(bean.getDoc_from());
                    // Every row other than playPos hides its player; the playing row's visibility
                    // is left as the click set it.
                    if (playPos != helper.getAdapterPosition()) {
                        videoplayer.setVisibility(View.GONE);
                    }
                    tvTime.setText(bean.getDate());
                    tvTime2.setText(bean.getDuration());
                    videoplayer.setbackButtonVisible(true);
                    // The player is prepared with the info's video URL and the item's title, and
                    // the item's photo is loaded as its thumbnail, so the player shows the same
                    // cover as the row.
                    videoplayer.setUp(bean.getVideo_url(), item.getTitle(), 1);
                    Glide.with(mContext).load(item.getPhoto()).into(videoplayer.thumbImageView);
                    videoplayer.jzDataSource.setShareListener(new JZDataSource.ShareListener() {
                        @Override
                        public void onShare() {
                            doShare(item, bean);
                        }
                    });
                    ivShowVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The player is made visible and started before playPos is stored, and
                            // notifyDataSetChanged then rebinds every row so any previously
                            // playing row hides its player.
                            isplay = true;
                            videoplayer.setVisibility(View.VISIBLE);
                            videoplayer.topContainer.setVisibility(View.GONE);
                            videoplayer.startButton.performClick();
                            playPos = helper.getAdapterPosition();
                            notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }

    }

    public int getSelectPos() {
        return pos;
    }

    /**
     * Replaces the detail list and rebinds all rows so counts, sources, times and player setup
     * appear for the matching items.
     */
    public void setArticalInfoBean(ArrayList<ArticalInfoResponse.ArticalInfoBean> articalInfoBeans) {
        this.articalInfoBeansList = articalInfoBeans;
        notifyDataSetChanged();
    }

    /**
     * Passing null redraws the whole list, while a holder redraws only its own row; in both cases
     * every player is released first.
     */
    public void stopPlay(BaseViewHolder helper) {
        isplay = false;
        playPos = -1;
        Jzvd.releaseAllVideos();
        if (helper != null) {
            notifyItemChanged(helper.getAdapterPosition());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * The share uses the item's title and photo with the info's share text and href. Choosing MORE
     * does nothing, and the share result callbacks are left empty.
     */
    private void doShare(NewsBean item, ArticalInfoResponse.ArticalInfoBean articalInfoBean) {
        ShareUtils shareUtils = new ShareUtils(mContext);
        shareUtils.setParams(item.getTitle(), articalInfoBean.getShare(), item.getPhoto(), articalInfoBean.getHref());
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA share_media, String mImage, String mTitle, String mContent, String url) {
                if (share_media == SHARE_MEDIA.MORE)
                    return;
                ShareUtilsNew.onShare(share_media, mContext, mImage, mTitle, mContent, url,
                        new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }
                        });
            }
        });
    }
}
