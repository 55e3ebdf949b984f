/*
 * Binds NewsBean search results to item_favor rows. Only the normal layout variant is shown, with
 * a title, a date prefixed by 发布时间 ("publish time: "), and a photo loaded through ImageUtils.
 */
package tide.juyun.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.utils.ImageUtils;

import calberia.app.zsqd.R;

public class SearchAdapter extends BaseQuickAdapter<NewsBean, RecyclerView.ViewHolder> {
    public SearchAdapter(List<NewsBean> data) {
        super(R.layout.item_favor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.getLayoutPosition();
        // item_favor carries two layout variants, and the left-image variant is always hidden
        // here.
        helper.getView(R.id.downNormalLayout).setVisibility(View.VISIBLE);
        helper.getView(R.id.downNormalLayout_left).setVisibility(View.GONE);
        ImageView ivPhoto = helper.getView(R.id.downImageView);
        TextView tvTitle = helper.getView(R.id.downTextViewTitle);
        TextView tvDate = helper.getView(R.id.baoliao_time_tv);

        // An empty title or date clears the text so a reused row does not keep the previous
        // result's values.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        } else {
            tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(item.getDate())) {
            tvDate.setText("发布时间：" + item.getDate());
        } else {
            tvDate.setText("");
        }
        ImageUtils.GildeWithNoCache(mContext, item.getPhoto(), ivPhoto);
    }

}
