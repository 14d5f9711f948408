package com.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * What ItemTouchHelperCallBack asks of its adapter: whether drag and swipe are on, what a move or a
 * swipe does to the data, and which child view a drag draws (null for the whole row).
 */
public interface ItemTouchHelperAdapter {
    boolean isLongPressDragEnabled();

    boolean isItemViewSwipeEnabled();

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    View getChilDraw(RecyclerView.ViewHolder viewHolder);

    View getChilDrawOver(RecyclerView.ViewHolder viewHolder);

    View getClearOver(RecyclerView.ViewHolder viewHolder);
}
