/*
 * A BaseQuickAdapter whose rows come in several view types: each item that is a MultiItemEntity
 * names its type (other items are type 0), and addItemType maps each type to the layout its rows
 * are inflated from.
 */
package listen.juyun.com.brvahelper;

import android.util.SparseIntArray;

import java.util.List;

import listen.juyun.com.brvahelper.entity.MultiItemEntity;

public abstract class BaseMultiItemQuickAdapter<T> extends BaseQuickAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type != 0) {
            return type;
        }
        T item = getItem(position - getHeaderLayoutCount());
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : 0;
    }
}
