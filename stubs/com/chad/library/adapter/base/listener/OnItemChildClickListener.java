/*
 * Stand-in for the OnItemChildClickListener of BaseRecyclerViewAdapterHelper 2.x
 * (com.chad.library), which no registry serves. Added with addOnItemTouchListener, it reports a
 * tap on a child view that a row registered with addOnClickListener to onSimpleItemChildClick.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
