/*
 * Binds saved collection entries into item_favor rows and supports an edit mode with a checkbox on
 * each row. Each bind fills the left-image layout with photo, title and date, then sets the
 * checkbox's visibility and state from isEdit and ckechAll. Row clicks and checkbox changes are
 * passed, with the row position, to the OnCheckBoxSelectedChangedListner the caller registers.
 * setCkechAll redraws every row at once, whereas isEdit is a public field the caller must follow
 * with its own refresh.
 */
package tide.juyun.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import tide.juyun.com.bean.CollectionBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.ImageUtils;

import calberia.app.zsqd.R;

public class FavorAdapter extends BaseQuickAdapter<CollectionBean.Result.Collection, RecyclerView.ViewHolder>  {
    /**
     * Public and written directly by callers; changing it has no effect until rows are rebound.
     */
    public boolean isEdit = false;
    /**
     * When true, it overrides isEdit: every row shows a checked checkbox.
     */
    private boolean ckechAll = false;
    private OnCheckBoxSelectedChangedListner mListner;

    @Override
    protected void convert(BaseViewHolder helper, final CollectionBean.Result.Collection item) {
            // Captured once per bind; both listeners report this value, so a callback carries the
            // position from this row's latest bind.
            final int position = helper.getPosition();
            ImageView down_iv_image = helper.getView(R.id.downImageView);
            TextView down_tv_title = helper.getView(R.id.downTextViewTitle);
            RelativeLayout down_rl = helper.getView(R.id.relativeLayout);
            TextView down_v = helper.getView(R.id.down_zhuanti_tv);
            LinearLayout down_rl_normal = helper.getView(R.id.downNormalLayout);
            TextView down_tv_love = helper.getView(R.id.down_love_tv);
            TextView down_tv_date = helper.getView(R.id.baoliao_time_tv);
            RoundedImageView down_iv_image_left = helper.getView(R.id.downImageView_left);
            TextView down_tv_title_left = helper.getView(R.id.downTextViewTitle_left);
            TextView down_tv_date_left = helper.getView(R.id.baoliao_time_tv_left);
            LinearLayout li = helper.getView(R.id.images_layout);
            TextView news_image_title = helper.getView(R.id.images_title_tv);
            ImageView news_image_image1 = helper.getView(R.id.images1_img);
            ImageView news_image_image2 = helper.getView(R.id.images2_img);
            ImageView news_image_image3 = helper.getView(R.id.images3_img);
            TextView news_image_v = helper.getView(R.id.imagelayout_zhuanti_tv);
            TextView news_image_tv_lauds = helper.getView(R.id.imagelayout_love_tv);
            TextView news_image_tv_comment = helper.getView(R.id.imagelayout_comment);
            TextView lingjia_date = helper.getView(R.id.imagelayout_date);
            LinearLayout news_video_layout = helper.getView(R.id.news_video_layout);
            TextView news_video_title = helper.getView(R.id.video_downTextViewTitle);
            ImageView  down_iv_video_image = helper.getView(R.id.video_downImageView);
            TextView video_v = helper.getView(R.id.video_zhuanti_tv);
            TextView video_tv_lauds = helper.getView(R.id.videolayout_love_tv);
            TextView news_date_video = helper.getView(R.id.video_date);
            TextView lingjia_date_video = helper.getView(R.id.video_comment);
            RelativeLayout video_person_comment = helper.getView(R.id.rl_person_comment);
            CheckBox cb_item = helper.getView(R.id.cb_item);
            LinearLayout  ll_content= helper.getView(R.id.ll_item_favor);
                // Item and doc type fall back to an empty string when absent.
                String itemType = "";
            if(!TextUtils.isEmpty(item.getItem_type())){
                itemType = item.getItem_type();
            }
            String docType = "";
            if(!TextUtils.isEmpty(item.getDoc_type())){
                docType = item.getDoc_type();
            }
            String url = item.getPhoto();
            String imgurl2 = item.getPhoto2();
            String imgurl3 = item.getPhoto3();
            // A photo path without "http" is treated as relative and prefixed with
            // NetApi.getHomeURL(); for example "/pic/a.jpg" becomes the home URL followed by
            // "/pic/a.jpg".
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                url = NetApi.getHomeURL() + url;
            }
            if(!TextUtils.isEmpty(imgurl2) && !imgurl2.contains("http")){
                imgurl2 = NetApi.getHomeURL();
            }
            if(!TextUtils.isEmpty(imgurl3) && !imgurl3.contains("http")){
                imgurl3 = NetApi.getHomeURL();
            }
            // Of the three photo URLs, only url is loaded into a view in this binding.
            ImageUtils.GildeWithNoCacheByDpi(mContext, url, down_iv_image_left);
           // Empty titles and dates are set to "" explicitly so a recycled row does not keep the
           // previous entry's text.
           if (!TextUtils.isEmpty(item.getTitle())) {
                down_tv_title_left.setText(item.getTitle());
            } else {
                down_tv_title_left.setText("");
            }
// 日期
            if (!TextUtils.isEmpty(item.getDate())) {
                down_tv_date_left.setText(item.getDate());
            } else {
                down_tv_date_left.setText("");
            }

            cb_item.setOnCheckedChangeListener(null);
            // The checkbox starts unchecked in both modes; edit mode only decides whether the
            // checkbox area is visible.
            if (isEdit) {
                video_person_comment.setVisibility(View.VISIBLE);
               cb_item.setChecked(false);
            } else {
               video_person_comment.setVisibility(View.GONE);
                cb_item.setChecked(false);
            }
            // Select-all shows the checkbox and checks it even when isEdit is false.
            if (ckechAll) {
                video_person_comment.setVisibility(View.VISIBLE);
                cb_item.setChecked(true);
            }
            // Listeners are replaced on every bind, so each recycled view reports only its current
            // position.
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListner != null) {
                        mListner.onRightClick(position);
                    }
                    // Tracking runs after the callback whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Registered after the check state is set above, so those setChecked calls do not
            // trigger this bind's listener.
            cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (mListner != null) {
                            mListner.onItemChecked(position);
                        }
                    } else {
                        if (mListner != null) {
                            mListner.onItemUnChecked(position);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        }

        /**
         * notifyDataSetChanged rebinds all rows, so the new select-all state is shown immediately.
         */
        public void setCkechAll ( boolean ckechAll){
            this.ckechAll = ckechAll;
            notifyDataSetChanged();
        }
        public FavorAdapter(List<CollectionBean.Result.Collection> data){
            super(R.layout.item_favor, data);
        }
        public void setOnCheckBoxSelectedChangedListner (OnCheckBoxSelectedChangedListner listner){
            mListner = listner;
        }

        /**
         * The caller receives check, uncheck and row-click events as adapter positions.
         */
        public interface OnCheckBoxSelectedChangedListner {
            void onItemChecked(int position);

            void onItemUnChecked(int position);

            void onRightClick(int position);
        }
    }
