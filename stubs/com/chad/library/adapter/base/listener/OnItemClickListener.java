/*
 * Stand-in for the OnItemClickListener of BaseRecyclerViewAdapterHelper 2.x (com.chad.library),
 * which no registry serves. Added with addOnItemTouchListener, it reports a tap on a row of a
 * BaseQuickAdapter to onSimpleItemClick.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
