/*
 * Added to a RecyclerView with addOnItemTouchListener, it reports a tap on a row of a
 * BaseQuickAdapter to SimpleOnItemClick with the row's position in the data (headers not counted).
 * Taps on registered child views go to onItemChildClick, which subclasses may override.
 * A list whose adapter is the main app's (com.chad.librarywl's directly) is handed on as a view of
 * the same rows in this package's type, so that the listeners' getItem(position) reads its data.
 */
package listen.juyun.com.brvahelper.listener;

import android.view.View;

import com.chad.librarywl.adapter.base.listener.SimpleClickListener;

import listen.juyun.com.brvahelper.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(com.chad.librarywl.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemClick(asThisPackages(adapter), view, position);
    }

    @Override
    public void onItemChildClick(com.chad.librarywl.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        onItemChildClick(asThisPackages(adapter), view, position);
    }

    private static BaseQuickAdapter asThisPackages(com.chad.librarywl.adapter.base.BaseQuickAdapter adapter) {
        if (adapter == null || adapter instanceof BaseQuickAdapter) {
            return (BaseQuickAdapter) adapter;
        }
        return new BaseQuickAdapter(adapter.getData()) {
            @Override
            protected void convert(listen.juyun.com.brvahelper.BaseViewHolder helper, Object item) {
            }
        };
    }

    /**
     * A tap on a child view that the row registered with addOnClickListener; subclasses may
     * override it.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);
}
