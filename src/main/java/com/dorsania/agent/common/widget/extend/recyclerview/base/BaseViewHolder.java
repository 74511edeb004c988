package com.dorsania.agent.common.widget.extend.recyclerview.base;

import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the extend adapters. Views are looked up once and cached by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private BaseAdapter<?, ?> mAdapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    void setAdapter(BaseAdapter<?, ?> adapter) {
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public void setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * true shows the view, false hides it but keeps its space (INVISIBLE).
     */
    public void setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setChecked(@IdRes int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
    }

    /**
     * Draws the theme's touch ripple over the view, keeping its own background.
     */
    public void setRipple(View view) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && value.resourceId != 0) {
            view.setForeground(ContextCompat.getDrawable(view.getContext(), value.resourceId));
        }
    }

    /**
     * A click on this child reaches the adapter's OnItemChildClickListener with the row position.
     */
    public void addOnClickListener(@IdRes int viewId) {
        getView(viewId).setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (mAdapter != null && position != RecyclerView.NO_POSITION) {
                mAdapter.onItemChildClick(v, position);
            }
        });
    }
}
