/*
 * Binds each NewsBean's title into the text view of an item_notice row, using the com.chad.library
 * adapter base with no initial data passed in.
 */
package tide.juyun.com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tide.juyun.com.bean.NewsBean;

import calberia.app.zsqd.R;

/**
 * 首页热点新闻TextView阅读效果
 */

public class MainHotAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public MainHotAdapter() {
        super(R.layout.item_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.tv_content, item.getTitle());
    }
}
