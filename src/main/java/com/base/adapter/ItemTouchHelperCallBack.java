/*
 * Drives drag-to-reorder and swipe-to-remove for an ItemTouchHelperAdapter. Rows drag up or down
 * and swipe to either side; moves and swipes are passed on as adapter positions, and the adapter
 * decides whether each gesture is enabled. Drawing and clearing during a gesture act on a child
 * view the adapter supplies, or on the whole row when it supplies none.
 */
package com.base.adapter;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class ItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    private ItemTouchHelperAdapter itemTouchHelperAdapter;

    public ItemTouchHelperCallBack(ItemTouchHelperAdapter itemTouchHelperAdapter) {
        this.itemTouchHelperAdapter = itemTouchHelperAdapter;
    }

    @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drafFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(drafFlags, swipFlags);
    }

    @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returns true for every target, so the helper treats each step as done once the adapter
        // has reordered its data.
        itemTouchHelperAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // A swipe in either direction removes the row at its current adapter position.
        itemTouchHelperAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override public boolean isLongPressDragEnabled() {
        return itemTouchHelperAdapter.isLongPressDragEnabled();
    }

    @Override public boolean isItemViewSwipeEnabled() {
        return itemTouchHelperAdapter.isItemViewSwipeEnabled();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when a gesture ends; only a selected row's view goes to the default
        // UI helper, and super is not called.
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(viewHolder.itemView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View viewOver = itemTouchHelperAdapter.getChilDrawOver(viewHolder);
        if (viewOver != null) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, viewOver, dX, dY, actionState, isCurrentlyActive);
        } else {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View viewOver = itemTouchHelperAdapter.getClearOver(viewHolder);
        if (viewOver != null) {
            getDefaultUIUtil().clearView(viewOver);
        } else {
            super.clearView(recyclerView, viewHolder);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // With a child view, only that view is moved by dX and dY while the rest of the row stays
        // where it is.
        View viewOver = itemTouchHelperAdapter.getChilDraw(viewHolder);
        if (viewOver != null) {
            getDefaultUIUtil().onDraw(c, recyclerView, viewOver, dX, dY, actionState, isCurrentlyActive);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
