/*
 * Shows a RecyclerView list of bank names, one row per entry in the held list. A tap on a row's
 * name text reports that row's position to an optional listener, and addData swaps in a whole new
 * list. A null list is shown as zero rows.
 */
package com.dorsania.agent.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.identify.entity.BankData;

import java.util.List;

/**
 * <p>银行卡列表适配器<p>
 */

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder>
{
    private Context mContext;
    /**
     * May be null; getItemCount guards against that case.
     */
    private List<BankData.Data> mDatas;
    /**
     * Optional. While null, taps are ignored.
     */
    private OnViewsClickListener mListener;

    public BankListAdapter(Context context, List<BankData.Data> datas)
    {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Replaces the held list rather than appending to it, then redraws every row.
     */
    public void addData(List<BankData.Data> datas){
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_identify_bank, viewGroup, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankViewHolder bankViewHolder, final int position)
    {
        // A new listener is set on each bind and captures the position at bind time. Example: the
        // row bound at position 2 reports 2 when tapped.
        bankViewHolder.mTvBankName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (null != mListener){
                    mListener.onItemClick(position);
                }
            }
        });
        // Reads the current list, so a bank added or removed through addData shows on the next
        // bind.
        bankViewHolder.mTvBankName.setText(mDatas.get(position).getBankName());
    }

    @Override
    public int getItemCount()
    {
        // A null list gives 0 rows, so onBindViewHolder never runs against null.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnViewsClickListener(OnViewsClickListener listener){
        this.mListener = listener;
    }

    /**
     * Holds the name view so each bind skips the findViewById lookup.
     */
    class BankViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mTvBankName;

        public BankViewHolder(View itemView)
        {
            super(itemView);
            mTvBankName = itemView.findViewById(R.id.tv_bank_name);
        }
    }

    /**
     * Receives the tapped row's position, which indexes the adapter's current list.
     */
    public interface OnViewsClickListener{
        void onItemClick(int position);
    }
}
