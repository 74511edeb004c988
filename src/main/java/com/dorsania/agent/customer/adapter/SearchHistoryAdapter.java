/*
 * Shows search history strings, one text row per entry in the caller's list. Each row is inflated
 * from a layout, and its text view is filled in through Butter Knife. Tapping a row's text passes
 * that string to the listener, if one is set.
 */
package com.dorsania.agent.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorsania.agent.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, and a null argument counts as zero
     * rows.
     */
    private List<String> mDatas = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewsClickListener mListener;

    public SearchHistoryAdapter(Context context, List<String> datas) {
        this.mDatas = datas;
        this.mContext = context;
        // The inflater is built once here and reused for every row.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.customer_layout_search_history_item, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.mTvText.setText(mDatas.get(position));

        // The string is read from the list at click time using the position captured at bind time.
        holder.mTvText.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onItemClick(mDatas.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView mTvText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // Fills mTvText through the generated binding class for this holder.
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnViewsClickListener {
        void onItemClick(String text);
    }

    /**
     * Can be set after rows are bound, because each click reads mListener at the time of the tap.
     */
    public void setOnViewsClickListener(OnViewsClickListener listtener) {
        this.mListener = listtener;
    }
}
