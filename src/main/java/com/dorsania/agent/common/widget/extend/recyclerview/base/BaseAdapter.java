/*
 * Adapts a list of typed entities to RecyclerView rows, with two extra row kinds: an empty view
 * that stands in for the whole list and one footer row after the data. getItemCount and
 * getItemViewType set out positions from isEmptyShown and hasFooter, onCreateViewHolder inflates
 * by type, and onBindViewHolder hands only data rows to convert. Row clicks, and child clicks set
 * up through BaseViewHolder, come back here with the adapter position and go on to the listeners.
 */
package com.dorsania.agent.common.widget.extend.recyclerview.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter: each item's getItemType picks the layout registered with addItemType, and
 * convert binds the item. An empty view can stand in for an empty list, and footer views follow
 * the rows.
 */
public abstract class BaseAdapter<T extends BaseEntity, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Entity types must differ from these two values, or their rows would be taken for the empty
     * view or the footer.
     */
    private static final int TYPE_EMPTY_VIEW = 0x10000555;
    private static final int TYPE_FOOTER_VIEW = 0x10000333;

    protected Context mContext;
    private List<T> mData;
    private final SparseIntArray mLayouts = new SparseIntArray();
    private View mEmptyView;
    private boolean mIsUseEmpty = true;
    /**
     * Created by the first setFooterView, so it is null until a footer is added.
     */
    private LinearLayout mFooterLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * A null list becomes a new empty one; a list that is given is held as it is, not copied.
     */
    public BaseAdapter(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    /**
     * Each type an entity can return must be registered here first, because SparseIntArray.get
     * gives 0 for an unknown key and 0 would then be inflated as the layout id.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    protected abstract void convert(VH helper, T item);

    /**
     * Never null: an adapter created or filled with null holds an empty list.
     */
    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Any position outside the data, -1 and the footer's position included, gives null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * The parent lends its layout params; with false, the inflated view is not attached to it.
     */
    public void setEmptyView(@LayoutRes int layoutResId, ViewGroup parent) {
        mEmptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * Whether the empty view replaces an empty list. On by default.
     */
    public void isUseEmpty(boolean isUseEmpty) {
        mIsUseEmpty = isUseEmpty;
        notifyDataSetChanged();
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    /**
     * Puts the view as the only footer, shown after the rows.
     */
    public void setFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A footer already inside the layout is left as it is; any other view replaces the old
        // content and is first removed from its former parent, as a view that still has a parent
        // can't be added.
        if (footer.getParent() != mFooterLayout) {
            mFooterLayout.removeAllViews();
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            mFooterLayout.addView(footer);
        }
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null && mFooterLayout.getChildCount() > 0) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * All three must hold: an empty view is set, its use is on, and there is no data.
     */
    private boolean isEmptyShown() {
        return mEmptyView != null && mIsUseEmpty && mData.isEmpty();
    }

    private boolean hasFooter() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0;
    }

    @Override
    public int getItemCount() {
        // Example: with the empty view shown the count is 1 and any footer is hidden; with 3 items
        // and a footer it is 4, and position 3 maps to TYPE_FOOTER_VIEW.
        if (isEmptyShown()) {
            return 1;
        }
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return TYPE_EMPTY_VIEW;
        }
        return position < mData.size() ? mData.get(position).getItemType() : TYPE_FOOTER_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set again here so that convert has a Context even if the adapter was never attached
        // through onAttachedToRecyclerView.
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY_VIEW) {
            // The empty and footer holders get no adapter and no click listener, so taps on them
            // never reach the item listeners.
            return createBaseViewHolder(mEmptyView);
        }
        if (viewType == TYPE_FOOTER_VIEW) {
            return createBaseViewHolder(mFooterLayout);
        }
        VH holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayouts.get(viewType), parent, false));
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, as the holder may be rebound; it is NO_POSITION
            // for a row that is being removed.
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(v, position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Checked by the holder's type, because the empty and footer rows have positions that do
        // not index mData.
        int type = holder.getItemViewType();
        if (type != TYPE_EMPTY_VIEW && type != TYPE_FOOTER_VIEW) {
            convert(holder, mData.get(position));
        }
    }

    protected void onItemClick(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position);
        }
    }

    /**
     * Package-private so that only BaseViewHolder, in the same package, reaches it.
     */
    void onItemChildClick(View view, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }
}
