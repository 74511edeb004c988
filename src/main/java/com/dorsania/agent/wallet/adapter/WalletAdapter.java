/*
 * Drives a wallet screen whose RecyclerView holds one head item followed by flow rows or empty
 * placeholders, all built from a single WalletEntity list. getItemViewType picks the holder kind:
 * position 0 is always the head, and other positions use the entity's own item type. The head
 * shows balances from WalletData and turns the withdraw button off for some account statuses. Rows
 * are bound in the same way as the standalone flow list. Three listeners carry item, withdraw and
 * "more" taps back to the caller. Only the item listener is null-checked.
 */
package com.dorsania.agent.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsania.agent.R;
import com.dorsania.agent.common.utils.KNumberUtils;
import com.dorsania.agent.wallet.entity.WalletData;
import com.dorsania.agent.wallet.entity.WalletEntity;
import com.dorsania.agent.wallet.entity.WalletFlowData;
import com.dorsania.agent.wallet.utils.TimeUtil;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the head entity at index 0 and the list entities after it. getItemCount counts the
     * head as an item.
     */
    private List<WalletEntity> mDataList;

    private OnListItemViewsClickListener mListener;
    private OnWithdrawViewClickListener mWithdrawListener;
    private OnMoreAccountFlowDataClickListener mMoreDataViewClickListener;


    public WalletAdapter(Context context, List<WalletEntity> dataList) {
        mContext = context;
        mDataList = dataList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gives the head, and 2 gives a flow row. Any other value gets the empty-data
        // view, which is never bound.
        if (viewType == 1) {/*head*/
            View headView = mLayoutInflater.inflate(R.layout.wallet_item_head, parent, false);
            return new HeadViewHolder(headView);
        } else if (viewType == 2) {
            View itemView = mLayoutInflater.inflate(R.layout.wallet_item_list, parent, false);
            return new ListItemHolder(itemView);
        } else {/*empty*/
            View emptyView = mLayoutInflater.inflate(R.layout.view_wallet_account_data_empty, parent, false);
            return new ListEmptyHolder(emptyView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty-placeholder holder falls through both checks and is left as inflated.
        if (holder instanceof HeadViewHolder) {
            setHeadDataHolder((HeadViewHolder) holder, position);
        } else if (holder instanceof ListItemHolder) {
            setListDataHolder((ListItemHolder) holder, position);
        }
    }

    /**
     * 设置头部数据
     */
    private void setHeadDataHolder(HeadViewHolder holder, int position) {
        // When the head entity has no WalletData, amounts and status are skipped, and a recycled
        // head keeps its earlier text.
        WalletData walletData = mDataList.get(position).getWalletData();
        // Set before the statuses below, because setting a click listener makes the view
        // clickable again.
        holder.tvApplayForPresentation.setOnClickListener(v -> mWithdrawListener.onWithdrawClick(position));
        if (walletData != null) {
            // The main amount and the available amount both show getCurrentIncome. Only the frozen
            // line uses a different value.
            holder.tvEAmount.setText(KNumberUtils.twoFormatPriceFloor(walletData.getCurrentIncome()));
            holder.tvEAvailable.setText(String.format(KNumberUtils.twoFormatPriceFloor(walletData.getCurrentIncome())));
            holder.tvMoneyFrozen.setText(String.format(KNumberUtils.twoFormatPriceFloor(walletData.getFrozenIncome())));
            // The tip is hidden first and shown again only for status 3. Status 2 disables
            // withdraw without a tip. Other statuses leave the button's background untouched, and
            // the listener set above leaves it clickable.
            holder.rlAccountStatusTips.setVisibility(View.INVISIBLE);
            if (walletData.getAccountStatus() == 2) {
                holder.tvApplayForPresentation.setBackgroundResource(R.mipmap.bg_de_btn_small_actions_radius);
                holder.tvApplayForPresentation.setClickable(false);
                holder.rlAccountStatusTips.setVisibility(View.INVISIBLE);
            } else if (walletData.getAccountStatus() == 3) {
                holder.tvAccoutStatus.setText("\u8d26\u6237\u8ba4\u8bc1\u4e2d\uff0c\u6682\u65e0\u6cd5\u63d0\u73b0");
                holder.tvApplayForPresentation.setBackgroundResource(R.mipmap.bg_de_btn_small_actions_radius);
                holder.tvApplayForPresentation.setClickable(false);
                holder.rlAccountStatusTips.setVisibility(View.VISIBLE);
            }
        }
        // This listener and the withdraw one above are called without a null check, so they must
        // be set before the user can tap.
        holder.tvMore.setOnClickListener(v -> mMoreDataViewClickListener.onMoreAccountFlowData());
        // Closing hides the tip only until the next bind. A rebind with status 3 makes it visible
        // again.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rlAccountStatusTips.setVisibility(View.INVISIBLE);
            }
        });

    }

    private void setListDataHolder(ListItemHolder holder, int position) {
        // Row entities must carry flow data, since it is dereferenced without a check.
        WalletFlowData.Rows walletFlowData = mDataList.get(position).getWalletFlowData();
        holder.mLlRoot.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
        // Starts false, so a change type outside 1 to 6 is shown as an expense. For example, type
        // 7 shows "- " in red.
        Boolean isIncome = false;
        holder.mTvflowType.setText(WalletFlowData.Rows.getFromBillType(walletFlowData.getFromBillType()));

        // Only the five listed bill codes set an icon. Other codes leave the view's current
        // background.
        switch (walletFlowData.getFromBillType()) {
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

        switch (walletFlowData.getChangeType()) {
            case 1:
            case 4:
            case 5:
                isIncome = true;
                break;
            case 2:
            case 3:
            case 6:
                isIncome = false;
                break;
        }
        if (isIncome) {
            holder.mTvflowMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_price));
            holder.mTvflowMoney.setText(String.format("+ %s", KNumberUtils.twoFormatPriceFloor(walletFlowData.getChangeGpBal())));
        } else {
            holder.mTvflowMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_price_red));
            holder.mTvflowMoney.setText(String.format("- %s", KNumberUtils.twoFormatPriceFloor(walletFlowData.getChangeGpBal())));
        }
        // The same time conversion and patterns are used as in the standalone flow list.
        holder.mTvflowTime.setText(TimeUtil.getStringDateChange(walletFlowData.getOperateTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss"));
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is forced to the head type whatever item type the entity at 0 has. The list
        // therefore needs at least one entity, and index 0 must hold the wallet data.
        if (position == 0) {
            return 1;
        } else {
            return mDataList.get(position).getItemType();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();/*返回的条目是数据条数*/
    }

    /**
     * ButterKnife.bind fills the annotated fields through the generated binding class. The fields
     * stay package-private so that class can assign them.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iaw_tv_amount)
        TextView tvEAmount;
        @BindView(R.id.iaf_tv_amount_more)
        TextView tvMore;
        @BindView(R.id.iaf_tv_amount_available)
        TextView tvEAvailable;
        @BindView(R.id.iaf_tv_amount_application)
        TextView tvApplayForPresentation;
        @BindView(R.id.iwh_tv_amount_frozen)
        TextView tvMoneyFrozen;
        @BindView(R.id.iwf_tv_presentation)
        TextView tvAccoutStatus;
        @BindView(R.id.iwf_iv_delete)
        ImageView ivDelete;
        @BindView(R.id.wa_rl_account_status)
        RelativeLayout rlAccountStatusTips;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Uses the same view ids as the standalone flow-list holder, so both can share one row layout.
     */
    public class ListItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iwaf_tv_flow_time)
        TextView mTvflowTime;
        @BindView(R.id.iwaf_tv_flow_money)
        TextView mTvflowMoney;
        @BindView(R.id.iwaf_tv_flow_type)
        TextView mTvflowType;
        @BindView(R.id.iwaf_iv_flow_type)
        ImageView mIvflowType;
        @BindView(R.id.iawf_ll_root)
        LinearLayout mLlRoot;

        public ListItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ListEmptyHolder extends RecyclerView.ViewHolder {

        public ListEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnListItemViewsClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional: item taps are ignored while this is null.
     */
    public void setListItemOnViewsClickListener(OnListItemViewsClickListener listener) {
        this.mListener = listener;
    }


    public interface OnWithdrawViewClickListener {
        void onWithdrawClick(int position);
    }

    /**
     * Must be set before the head is shown, because the withdraw tap calls it without a null
     * check.
     */
    public void setOnWithdrawViewClickListener(OnWithdrawViewClickListener listener) {
        this.mWithdrawListener = listener;
    }

    public interface OnMoreAccountFlowDataClickListener {
        void onMoreAccountFlowData();
    }

    /**
     * Also needed before the head is shown, because the "more" tap calls it unchecked.
     */
    public void setMoreDataViewClickListener(OnMoreAccountFlowDataClickListener moreDataListener) {
        this.mMoreDataViewClickListener = moreDataListener;
    }

}
