/*
 * Lets the user drag items of a ProjectFavor list to new positions in a RecyclerView, in all four
 * directions, with swiping turned off. Because long-press dragging is disabled, a drag must be
 * started elsewhere through ItemTouchHelper.startDrag. onSelectedChanged stores the start
 * position, and onMove reorders the shared list and notifies the adapter. clearView then reports
 * the start and end positions to the listener, which must be set before any drag ends.
 */
package com.example.tjhd.project_favorites.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class MyItemTouchHelper extends ItemTouchHelper.Callback {
    private OnItemRefreshListener mListener;

    private ArrayList<ProjectFavor> list;
    RecyclerView.Adapter mAdapter;
    int oldIndex = 0;// 移动开始位置
    int newIndex = 0;//移动结束位置
    /**
     * Keeps the caller's list itself, not a copy, so the swaps in onMove reorder the list the
     * adapter shows.
     */
    public MyItemTouchHelper(ArrayList<ProjectFavor> mList,RecyclerView.Adapter adapter){
        this.list = mList;
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false ;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        final int fromPosition = viewHolder.getAdapterPosition();
        final int toPosition = target.getAdapterPosition();
        //不允许移动到第一个位置
        if(toPosition==0)
        {
            // Returning true without touching the list or the adapter leaves the dragged item
            // where it is.
            return true;
        }
        // Adjacent swaps shift the items in between by one. For example, moving from 1 to 3 swaps
        // (1,2) then (2,3), so the item lands at 3 and the former items 2 and 3 move up to 1 and
        // 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }

        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The start position is read only when a drag begins, since the idle state can arrive with
        // a null holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE){
            oldIndex = viewHolder.getAdapterPosition();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Reported even when the item is dropped where it started, in which case both indices are
        // equal.
        newIndex = viewHolder.getAdapterPosition();
        mListener.onRefresh(oldIndex,newIndex);
    }
    public void setOnItemClickListener(OnItemRefreshListener listener) {
        this.mListener = listener;
    }
    public interface OnItemRefreshListener
    {
        public void onRefresh(int old,int newIndex);
    }

}
