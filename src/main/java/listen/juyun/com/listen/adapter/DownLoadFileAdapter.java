/*
 * Binds each download entry to a row of the download list layout, showing its name and a check
 * image picked from the entry's check flag, and registers taps on that image as child clicks for
 * the host to handle.
 */
package listen.juyun.com.listen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import listen.juyun.com.R;
import listen.juyun.com.listen.bean.PlayDetailBean;

public class DownLoadFileAdapter extends BaseQuickAdapter<PlayDetailBean.ListBean,BaseViewHolder > {
    public DownLoadFileAdapter(){
        super(R.layout.jushi_item_download_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayDetailBean.ListBean item) {
        TextView title = helper.getView(R.id.tv_title);
        ImageView sectet = helper.getView(R.id.iv_seclet);
        title.setText(item.getName());
        // The icon is set from isCheck on every bind, so after flipping the flag the host must
        // refresh the row before the icon changes.
        if (item.isCheck()){
            sectet.setImageResource(R.mipmap.jushi_single_seclet_yes);
        }else {
            sectet.setImageResource(R.mipmap.jushi_single_selector_no);
        }
        helper.addOnClickListener(R.id.iv_seclet);

    }
}
