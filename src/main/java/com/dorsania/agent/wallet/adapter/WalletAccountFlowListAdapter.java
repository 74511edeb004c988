/*
 * Shows wallet account-flow rows in a RecyclerView, one inflated item per row. Each bind fills a
 * bill-type label and icon, a signed amount and a reformatted time. The bind first sets the
 * isIncome field from the row's change type, then reads that field to pick the amount's sign and
 * colour, so the field is only meaningful inside one bind. Taps on an item's root report its
 * position to a listener that may be set at any time.
 */
package com.dorsania.agent.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.common.utils.KNumberUtils;
import com.dorsania.agent.wallet.entity.WalletFlowData;
import com.dorsania.agent.wallet.utils.TimeUtil;

import java.util.List;

public class WalletAccountFlowListAdapter extends RecyclerView.Adapter<WalletAccountFlowListAdapter.WalletFlowViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, so the caller's list is what is shown. getItemCount treats null as empty,
     * but binding reads rows without a null check.
     */
    private List<WalletFlowData.Rows> mDatas;
    /**
     * Optional; while null, item taps do nothing.
     */
    private OnViewsClickListener mListener;

    public WalletAccountFlowListAdapter(Context mContext, List<WalletFlowData.Rows> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public WalletAccountFlowListAdapter.WalletFlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so layout params resolve.
        View view = mLayoutInflater.inflate(R.layout.wallet_item_account_flow, parent, false);
        return new WalletAccountFlowListAdapter.WalletFlowViewHolder(view);
    }

    /**
     * Direction of the row being bound. Change types 1, 4 and 5 count as income; 2, 3, 6 and any
     * other count as expense.
     */
    private boolean isIncome;

    @Override
    public void onBindViewHolder(WalletAccountFlowListAdapter.WalletFlowViewHolder holder, int position) {
        // The lambda captures the position this item was bound at, and that is the value passed to
        // onItemClick.
        holder.mllRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        holder.mTvflowType.setText(WalletFlowData.Rows.getFromBillType(mDatas.get(position).getFromBillType()));
        // isIncome is always assigned here before it is read below, so a value left from an
        // earlier row never carries over.
        switch (mDatas.get(position).getChangeType()) {
            case 1:
            case 4:
            case 5:
                isIncome = true;
                break;
            case 2:
            case 3:
            case 6:
            default:
                isIncome = false;
                break;
        }
        // Only the five listed bill codes set an icon. Any other code sets nothing, so a recycled
        // view keeps the background it already had.
        switch (mDatas.get(position).getFromBillType()) {
            case 101:
                holder.mIvflowType.setBackgroundResource(R.mipmap.bg_wallet_flow_data_commission);
                break;
            case 111:
                holder.mIvflowType.setBackgroundResource(R.mipmap.bg_wallet_flow_data_recharge);
                break;
            case 201:
                holder.mIvflowType.setBackgroundResource(R.mipmap.bg_wallet_flow_data_postpone);
                break;
            case 301:
                holder.mIvflowType.setBackgroundResource(R.mipmap.bg_wallet_flow_data_withdraw);
                break;
            case 401:
                holder.mIvflowType.setBackgroundResource(R.mipmap.bg_wallet_flow_data_refund);
                break;
        }

        // The sign comes from the format string, not from the value. For example, change type 4
        // shows "+ " with the income colour, and change type 3 shows "- " with the red colour,
        // each followed by the same floor-formatted getChangeGpBal.
        if (isIncome) {
            holder.mTvflowMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_price));
            holder.mTvflowMoney.setText(String.format("+ %s", KNumberUtils.twoFormatPriceFloor(mDatas.get(position).getChangeGpBal())));
        } else {
            holder.mTvflowMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_price_red));
            holder.mTvflowMoney.setText(String.format("- %s", KNumberUtils.twoFormatPriceFloor(mDatas.get(position).getChangeGpBal())));
        }
        holder.mTvflowTime.setText(TimeUtil.getStringDateChange(mDatas.get(position).getOperateTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss"));
    }


    @Override
    public int getItemCount() {
        // A null list yields zero items, so no bind runs.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up its five views once, when the holder is created, so binds only set their content.
     */
    class WalletFlowViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvflowTime;
        private TextView mTvflowMoney;
        private TextView mTvflowType;
        private ImageView mIvflowType;
        private LinearLayout mllRoot;

        public WalletFlowViewHolder(View view) {
            super(view);
            this.mTvflowTime = view.findViewById(R.id.iwaf_tv_flow_time);
            this.mTvflowMoney = view.findViewById(R.id.iwaf_tv_flow_money);
            this.mTvflowType = view.findViewById(R.id.iwaf_tv_flow_type);
            this.mIvflowType = view.findViewById(R.id.iwaf_iv_flow_type);
            this.mllRoot = view.findViewById(R.id.iawf_ll_root);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns item taps off.
     */
    public void setOnViewsClickListener(OnViewsClickListener listener) {
        this.mListener = listener;
    }

    public interface OnViewsClickListener {
        void onItemClick(int position);
    }
}
