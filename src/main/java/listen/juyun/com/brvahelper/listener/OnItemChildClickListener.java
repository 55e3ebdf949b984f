/*
 * Added to a RecyclerView with addOnItemTouchListener, it reports a tap on a child view that a row
 * registered with BaseViewHolder.addOnClickListener to SimpleOnItemChildClick, with the tapped view
 * and the row's position in the data. Taps elsewhere on the row are not reported.
 */
package listen.juyun.com.brvahelper.listener;

import android.view.View;

import com.chad.librarywl.adapter.base.listener.SimpleClickListener;

import listen.juyun.com.brvahelper.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(com.chad.librarywl.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(com.chad.librarywl.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemChildClick(adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter) adapter : null, view, position);
    }

    public abstract void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
