/*
 * Binds each PhotoBean of one timeline group into a grid cell by loading its photo URL without
 * caching. The constructor records picType as "1" for groups of more than one photo and "0" for a
 * single photo, an empty group or a null list. convert switches on that value, but both branches
 * load the image the same way.
 */
package listen.juyun.com.adapter;

import android.widget.ImageView;

import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.bean.PhotoBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class PhotoListItemAdapter extends BaseQuickAdapter<PhotoBean> {

    private OnItemClickListener listener;
    private String picType = "1";

    public PhotoListItemAdapter(List<PhotoBean> data) {
        super(R.layout.jushi_item_photolist_item, data);
        if (data != null && data.size() > 1) {
            picType = "1";
        } else {
            picType = "0";
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhotoBean data) {

        int position = baseViewHolder.getAdapterPosition();


        ImageView ivItem = (ImageView) baseViewHolder.getView(R.id.iv_item_community);

        // picType only ever holds "0" or "1", so Integer.valueOf never fails here.
        switch (Integer.valueOf(picType)) {
            case 0:
                Utils.loadingImageNoCache(ivItem, data.getPhoto());
                break;
            default:
                Utils.loadingImageNoCache(ivItem, data.getPhoto());
                break;

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemClickListener(BaseQuickAdapter quickAdapter, int position);
    }
}
