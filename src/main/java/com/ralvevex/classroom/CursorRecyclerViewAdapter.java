/*
 * Binds RecyclerView rows from a Cursor: the int-position bind moves the cursor to that row and
 * hands it to the subclass's Cursor-taking bind. swapCursor replaces the data and redraws the
 * whole list. The adapter never closes a cursor itself.
 */
package com.ralvevex.classroom;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * 以 Cursor 为数据的 RecyclerView.Adapter, 每行绑定时 Cursor 已移到该行
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * May be null; getItemCount then reports zero rows, so the position-based bind is not reached
     * for a null cursor.
     */
    private Cursor cursor;

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        // If the cursor cannot move to the row, the subclass bind is skipped and the holder keeps
        // whatever it showed before.
        if (cursor.moveToPosition(position)) {
            onBindViewHolder(viewHolder, cursor);
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * 换上新的 Cursor 并刷新; 旧的 Cursor 由提供者 (Loader) 关闭
     */
    public void swapCursor(Cursor newCursor) {
        // No diffing is done, so every visible row is rebound after a swap; passing null empties
        // the list.
        cursor = newCursor;
        notifyDataSetChanged();
    }
}
