/*
 * Shows entries with an avatar, user name, date and content, rendering emoji in the content and
 * ellipsizing it at the end.
 */
package tide.juyun.com.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.utils.EmojiUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class NeoChatHomeAdapter extends BaseQuickAdapter<FavorBean2, BaseViewHolder> {
    /**
     * Starts with no data; rows come from data given to the adapter later.
     */
    public NeoChatHomeAdapter() {
        super(R.layout.item_neo_chathome);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavorBean2 item) {
        ImageView iv = helper.getView(R.id.iv_icon);
        TextView cotent = helper.getView(R.id.tv_content);
        Utils.loadingImage(iv,""+Utils.checkUrl(item.getAvatar()));
        helper.setText(R.id.tv_user_name,item.getUsername());
        helper.setText(R.id.tv_time,item.getDate());
        String content = item.getContent();
        // Both branches render through EmojiUtil and ellipsize at the end, so the 30-character
        // split does not change the result; ellipsizing only takes effect where the layout limits
        // the lines.
        if(content != null && content.length() > 30){
            EmojiUtil.setTextWithEmoji(mContext,cotent,content);
            cotent.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            EmojiUtil.setTextWithEmoji(mContext,cotent,content);
            cotent.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

}
