/*
 * Stand-in for the OnItemClickListener of the renamed BaseRecyclerViewAdapterHelper fork
 * (com.chad.librarywl), which no registry serves. Added with addOnItemTouchListener, it reports a
 * tap on a row to SimpleOnItemClick; a tap on a registered child view goes to onItemChildClick,
 * which subclasses may override.
 */
package com.chad.librarywl.adapter.base.listener;

import android.view.View;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemClick(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);
}
