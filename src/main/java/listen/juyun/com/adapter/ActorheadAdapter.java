/*
 * Binds a list of MovieBean.actorBean items to the jushi_item_actor row layout through
 * BaseQuickAdapter, showing each actor's name, avatar and role. The base adapter calls convert
 * once per row. The select-all flag and the checkbox listener are only stored, and setCkechAll
 * refreshes every row.
 */
package listen.juyun.com.adapter;

import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.MovieBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class ActorheadAdapter extends BaseQuickAdapter<MovieBean.actorBean> {

    public boolean isEdit = false;
    private OnCheckBoxSelectedChangedListner mListner;

    public ActorheadAdapter(List<MovieBean.actorBean> newsBeans) {
        super(R.layout.jushi_item_actor, newsBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, MovieBean.actorBean item) {
        TextView tv_actor_name = (TextView) holder.getView(R.id.tv_actor_name);
        tv_actor_name.setText(item.getName());

        RoundedImageView rv_head = (RoundedImageView) holder.getView(R.id.rv_head);
        Utils.loadingImage(rv_head, item.getAvatar());

        final TextView tv_antor_type = (TextView) holder.getView(R.id.tv_antor_type);
        // An empty role hides the role label; both branches set visibility because rows are reused
        // and may still carry the previous item's state.
        if (item.getRole().equals("")) {
            tv_antor_type.setVisibility(View.GONE);
        } else {
            tv_antor_type.setVisibility(View.VISIBLE);
            tv_antor_type.setText(item.getRole());
        }
    }


    private boolean ckechAll = false;

    /**
     * 设置全选
     */
    public void setCkechAll(boolean ckechAll) {
        // notifyDataSetChanged makes the list rebind every row once the flag has changed.
        this.ckechAll = ckechAll;
        notifyDataSetChanged();
    }

    public void setOnCheckBoxSelectedChangedListner(
            OnCheckBoxSelectedChangedListner mNewFriendsListner) {
        this.mListner = mNewFriendsListner;
    }

    public interface OnCheckBoxSelectedChangedListner {
        void onRightClick(int position);

        void onItemUnChecked(int position);

        void onItemChecked(int position);
    }

}
