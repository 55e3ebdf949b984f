/*
 * Renders reply rows under a comment as a single line, "username：content". The name and separator
 * are drawn in one color and the content in another, and only the first four positions are shown.
 */
package listen.juyun.com.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.bean.FavorBean2;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class CommentSecondadapter extends BaseQuickAdapter<FavorBean2> {

    public CommentSecondadapter(List<FavorBean2> list) {
        super(R.layout.jushi_item_commentsecond, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavorBean2 item) {
        // Positions 0 through 3 are drawn, so at most four replies appear. Later rows have their
        // text view hidden.
        int position = helper.getLayoutPosition();
        if (position > 3) {
            helper.setVisible(R.id.tv_secondcomment, false);
        } else {
            helper.setVisible(R.id.tv_secondcomment, true);

            TextView tv_second = helper.getView(R.id.tv_secondcomment);
            StringBuilder secondsb = new StringBuilder();
            // The separator is the full-width colon "：", which indexOf below searches for.
            secondsb.append(item.getUsername()).append("：").append(item.getContent());

            // 对昵称的特殊处理
            SpannableStringBuilder builder = new SpannableStringBuilder(secondsb.toString());
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Utils.getContext().getResources().getColor(R.color.jushi_comment_username));
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Utils.getContext().getResources().getColor(R.color.jushi_main_title));
            String sb = builder.toString();
            int first;

            // For "Amy：hi" first is 3 and last is 6. The name color covers indexes 0 to 3,
            // including the colon, and the content color covers 4 to 5.
            first = sb.indexOf("：");
            int last = sb.length();
            if (first != -1) {
                builder.setSpan(greenSpan, 0, first + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(redSpan, first + 1, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_second.setText(builder);
        }

    }
}
