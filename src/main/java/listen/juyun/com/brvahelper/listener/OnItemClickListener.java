/*
 * Added to a RecyclerView with addOnItemTouchListener, it reports a tap on a row of a
 * BaseQuickAdapter to SimpleOnItemClick with the row's position in the data (headers not counted).
 * Taps on registered child views go to onItemChildClick, which subclasses may override.
 * The adapter handed on is null when the list's adapter is not one of this package's.
 */
package listen.juyun.com.brvahelper.listener;

import android.view.View;

import com.chad.librarywl.adapter.base.listener.SimpleClickListener;

import listen.juyun.com.brvahelper.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(com.chad.librarywl.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemClick(adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter) adapter : null, view, position);
    }

    @Override
    public void onItemChildClick(com.chad.librarywl.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        onItemChildClick(adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter) adapter : null, view, position);
    }

    /**
     * A tap on a child view that the row registered with addOnClickListener; subclasses may
     * override it.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);
}
