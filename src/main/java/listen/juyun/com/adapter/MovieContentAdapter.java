/*
 * Shows filtered movie search results as cards with a title, a score, a paid or VIP tag and a
 * poster. It also keeps an edit flag, a check-all flag and a checkbox listener that callers set.
 * setCkechAll stores its flag and rebinds every row.
 */
package listen.juyun.com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.SearchMovieBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class MovieContentAdapter extends BaseQuickAdapter<SearchMovieBean> {

    /**
     * Public, so callers can switch edit mode directly.
     */
    public boolean isEdit = false;
    private boolean ckechAll = false;
    private OnCheckBoxSelectedChangedListner mListner;

    public MovieContentAdapter(List<SearchMovieBean> list) {
        super(R.layout.jushi_item_movie_filtrate, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchMovieBean item) {
        int position = holder.getPosition();
        TextView title_text = (TextView) holder.getView(R.id.tv_movie_title);//title
        TextView grade_text = (TextView) holder.getView(R.id.tv_grade);//评分
        TextView tv_vip = (TextView) holder.getView(R.id.vip_sign);//付费标签
        title_text.setText(item.getTitle());
        grade_text.setText(item.getScore());
        // Movietype 0 hides the tag, 1 shows 付费, and any other value shows VIP; every branch sets
        // visibility, so recycled rows never keep a stale tag.
        if (item.getMovietype() == 0) {
            tv_vip.setVisibility(View.GONE);
        } else if (item.getMovietype() == 1) {
            tv_vip.setVisibility(View.VISIBLE);
            tv_vip.setText("付费");
        } else {
            tv_vip.setVisibility(View.VISIBLE);
            tv_vip.setText("VIP");
        }
        //懒加载
        ImageView iv = (ImageView) holder.getView(R.id.iv_photo);
        Utils.loadingImage(iv, item.getPhoto());
    }


    public void setCkechAll(boolean checkAll) {
        this.ckechAll = checkAll;
        notifyDataSetChanged();
    }

    public void setOnCheckBoxSelectedChangedListner(
            OnCheckBoxSelectedChangedListner onCheckBoxSelectedChangedListner) {
        this.mListner = onCheckBoxSelectedChangedListner;
    }

    /**
     * Callback contract for row selection: check, uncheck and a right-side click, each reported by
     * list position.
     */
    public interface OnCheckBoxSelectedChangedListner {

        public void onItemChecked(int position);

        public void onRightClick(int position);

        public void onItemUnChecked(int position);

    }

}
