/*
 * A RecyclerView adapter that lists child areas with their customer counts and highlights the row
 * whose value equals the selected area code. Callers replace the whole list with addData, or
 * change the highlighted code with setSelectedData, and both redraw every row. A tap on a row is
 * reported by position to the listener set through setOnViewsClickListener, if one has been set.
 */
package com.dorsania.agent.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.customer.entity.CustomerCityCusCountDict;

import java.util.List;

public class CustomerSelectAreaAdapter extends RecyclerView.Adapter<CustomerSelectAreaAdapter.CustomerSelectAreaViewHolder> {
    /**
     * The list is stored as given, not copied, and may be null; getItemCount treats null as empty.
     */
    private List<CustomerCityCusCountDict.ChildrenArea> mDatas;
    private Context mContext;
    /**
     * When this is null or empty, no row is highlighted.
     */
    private String mSelectedAreaCode;

    public CustomerSelectAreaAdapter(Context context, List<CustomerCityCusCountDict.ChildrenArea> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    /**
     * Replaces the current list with the given one rather than appending to it, then redraws all
     * rows.
     */
    public void addData(List<CustomerCityCusCountDict.ChildrenArea> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Changing the code recolours rows only through this full redraw.
     */
    public void setSelectedData(String selectData) {
        this.mSelectedAreaCode = selectData;
        notifyDataSetChanged();
    }

    @Override
    public CustomerSelectAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_select_area, parent, false);
        return new CustomerSelectAreaViewHolder(view);
    }


    //定义回调接口的类型
    private OnViewsClickListener mListener;
    //定义回调接口

    public interface OnViewsClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(CustomerSelectAreaViewHolder holder, final int position) {
        // A fresh listener is attached on each bind and keeps the position it was bound with.
        holder.mllRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        String value = mDatas.get(position).getValue();
        holder.mTvArea.setText(mDatas.get(position).getLabel());
        // The count gets the suffix 家, so a count of 12 shows as "12家".
        holder.mTvCount.setText(mDatas.get(position).getCusCount() + "家");
        // The isEmpty check comes first so that a null or empty selection never matches. Each
        // area's value must be non-null for equals to work.
        if (!TextUtils.isEmpty(mSelectedAreaCode) && value.equals(mSelectedAreaCode)) {
            holder.mTvArea.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
        } else {
            holder.mTvArea.setTextColor(mContext.getResources().getColor(R.color.color_4c4c4c));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class CustomerSelectAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvArea;
        private TextView mTvCount;
        private LinearLayout mllRoot;

        public CustomerSelectAreaViewHolder(View itemView) {
            super(itemView);
            mTvArea = itemView.findViewById(R.id.tv_area);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mllRoot = itemView.findViewById(R.id.ll_root);
        }
    }

    public void setOnViewsClickListener(OnViewsClickListener mListener) {
        this.mListener = mListener;
    }
}
