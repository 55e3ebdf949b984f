/*
 * Binds gifted tickets into a list. Each item shows the title, the expiry date after a "有效期："
 * (validity) label, the giver's formal name after a "赠与人：" (giver) label, and a cover image loaded
 * from the photo URL.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.PrensenterMovieBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

/**
 * 赠票
 */

public class PresenterMovieAdapter extends BaseQuickAdapter<PrensenterMovieBean.ListBean> {
    private Context mContext;

    public PresenterMovieAdapter(Context context, List<PrensenterMovieBean.ListBean> data) {
        super(R.layout.jushi_item_presenter, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PrensenterMovieBean.ListBean data) {
        TextView tvTitle = (TextView) baseViewHolder.getView(R.id.tv_title);
        TextView tvPresenter = (TextView) baseViewHolder.getView(R.id.tv_presenter);
        TextView tvDate = (TextView) baseViewHolder.getView(R.id.tv_date);
        ImageView ivCover = (ImageView) baseViewHolder.getView(R.id.iv_cover);
        tvTitle.setText(data.getTitle());
        // Values are joined to the labels as they are, so a null date or name shows the text
        // "null" after the label.
        tvDate.setText("有效期：" + data.getExpire_date());
        tvPresenter.setText("赠与人：" + data.getFormal_name());
        Utils.loadingImage(ivCover, data.getPhoto());
    }
}
