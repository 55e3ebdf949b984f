/*
 * Binds each PhotoBean's photo into an image cell, loading it through the no-cache image loader.
 * The constructor records whether the list holds more than one photo.
 */
package listen.juyun.com.adapter;

import android.widget.ImageView;

import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.bean.PhotoBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class CommunityItemAdapter extends BaseQuickAdapter<PhotoBean> {
    private String picType = "1";
    private CommunityItemAdapter.OnItemClickListener listener;
    public CommunityItemAdapter(List<PhotoBean> data) {
        super(R.layout.jushi_item_community_item,data);
        // picType is "1" for two or more photos. It is "0" for a null, empty or single-photo list.
        if (data != null && data.size()>1){
            picType = "1";
        }else{
            picType = "0";
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        int position = helper.getAdapterPosition();

        ImageView iv_community = helper.getView(R.id.iv_item_community);
        Utils.loadingImageNoCache(iv_community, item.getPhoto());
        iv_community.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.itemClickListener(CommunityItemAdapter.this, position);
                }
            }
        });
    }

    public void setOnItemClickListener(CommunityItemAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the adapter and the clicked position. setOnItemClickListener stores
     * it in listener.
     */
    public interface OnItemClickListener{
        void itemClickListener(com.chad.librarywl.adapter.base.BaseQuickAdapter adapter, int position);
    }
}
