/*
 * Holds rows of one entity type in the list that getData returns, and subclasses fill each row's
 * holder in convert. A new page is added to the end of that same list, and then the whole list is
 * redrawn. When BaseAdapter reports a click through onItemClick, the item at the clicked position
 * is looked up and passed, with the adapter and the view, to the listener if one is set.
 */
package com.dorsania.agent.common.widget.extend.recyclerview.multi;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Multi-type adapter for paged lists: pages are appended with addData, and a row click hands over
 * the row's item.
 */
public abstract class MultiAdapter<T extends BaseEntity, VH extends MultiViewHolder> extends BaseAdapter<T, VH> {

    private OnItemClickListener<T> mOnItemClickListener;

    public MultiAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    protected abstract void convert(@NonNull VH holder, T item);

    /**
     * Appends the rows after those already shown.
     */
    public void addData(@NonNull Collection<? extends T> newData) {
        // The list that getData returns must accept additions; notifyDataSetChanged then rebinds
        // every row, not only the new ones.
        getData().addAll(newData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected VH createBaseViewHolder(View view) {
        // Every holder is a plain MultiViewHolder, whatever VH a subclass names.
        return (VH) new MultiViewHolder(view);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // With no listener set, a click is ignored; the position must be a valid index into
        // getData().
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position, getData().get(position));
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(MultiAdapter adapter, View view, int position, T data);
    }
}
