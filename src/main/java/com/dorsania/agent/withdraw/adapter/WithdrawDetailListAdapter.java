/*
 * Shows a list of withdrawal records in a RecyclerView, one row per WithdrawData.Rows entry, each
 * row inflated from withdraw_item_detail_list. The list comes from the constructor or replaces the
 * old one through addData. onBindViewHolder reads the entry at the row's position and fills in the
 * payout channel, time, amount and status. Row taps reach an optional OnViewsClickListener as the
 * bound position.
 */
package com.dorsania.agent.withdraw.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.common.utils.KNumberUtils;
import com.dorsania.agent.wallet.utils.TimeUtil;
import com.dorsania.agent.withdraw.entity.WithdrawData;

import java.util.List;

public class WithdrawDetailListAdapter extends RecyclerView.Adapter<WithdrawDetailListAdapter.WalletFlowViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied; may be null, which getItemCount treats as an empty list.
     */
    private List<WithdrawData.Rows> mDatas;

    private OnViewsClickListener mListener;

    public interface OnViewsClickListener {
        void onItemClick(int position);
    }

    public WithdrawDetailListAdapter(Context context, List<WithdrawData.Rows> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Replaces the whole list rather than appending to it, then redraws every row.
     */
    public void addData(List<WithdrawData.Rows> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public WalletFlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.withdraw_item_detail_list, parent, false);
        return new WalletFlowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WalletFlowViewHolder holder, final int position) {
        // A new listener is set on every bind, so it reports this bind's position rather than one
        // from an earlier use of the recycled view.
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });


        WithdrawData.Rows row = mDatas.get(position);
        // Account type 2 shows the Alipay label and icon, type 3 the bank-card ones.
        if (row.getAccountType() == 2) {
            holder.mTvWithdrawType.setText("提现至支付宝");
            holder.mIvWithdrawType.setBackgroundResource(R.drawable.withdraw_ic_alipay);
        } else if (row.getAccountType() == 3) {
            holder.mTvWithdrawType.setText("提现至银行卡");
            holder.mIvWithdrawType.setBackgroundResource(R.drawable.withdraw_ic_bank);
        }

        // TimeUtil converts the application time using the two patterns given, one with a space
        // and one with a literal T between date and time.
        holder.mTvWithdrawTime.setText(TimeUtil.getStringDateChange(mDatas.get(position).getApplicationTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
        holder.mTvWithdrawMoney.setText(String.format("金额： %s", KNumberUtils.twoFormatPriceFloor(row.getAmount())));
        // The span is built from the text just set, so it holds both the prefix and the formatted
        // amount.
        SpannableString spannableString = new SpannableString(holder.mTvWithdrawMoney.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
        // Indices 0 to 3 cover the three-character label 金额：. If the formatted amount is 12.50,
        // the text is 金额： 12.50; only the label turns grey, while the space and number keep the
        // view's colour.
        spannableString.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.mTvWithdrawMoney.setText(spannableString);
        // States 1 and 5 share the same pending label and colour; 2 is in transfer, 3 failed, 4
        // succeeded in grey.
        switch (row.getState()) {
            case 1:
                holder.mTvWithdrawStatus.setText("待审核");
                holder.mTvWithdrawStatus.setTextColor(mContext.getResources().getColor(R.color.colorWorkbenchSelectedTab));
                break;
            case 2:
                holder.mTvWithdrawStatus.setText("转账处理中");
                holder.mTvWithdrawStatus.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
                break;
            case 3:
                holder.mTvWithdrawStatus.setText("提现失败");
                holder.mTvWithdrawStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff5050));
                break;
            case 4:
                holder.mTvWithdrawStatus.setText("提现成功");
                holder.mTvWithdrawStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                break;
            case 5:
                holder.mTvWithdrawStatus.setText("待审核");
                holder.mTvWithdrawStatus.setTextColor(mContext.getResources().getColor(R.color.colorWorkbenchSelectedTab));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up the six child views once per inflated row so that binding does no view searches.
     */
    class WalletFlowViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvWithdrawTime;
        private TextView mTvWithdrawMoney;
        private TextView mTvWithdrawType;
        private TextView mTvWithdrawStatus;
        private ImageView mIvWithdrawType;
        private LinearLayout mRlRoot;

        public WalletFlowViewHolder(View itemView) {
            super(itemView);
            mTvWithdrawTime = itemView.findViewById(R.id.mTvWithdrawTime);
            mTvWithdrawMoney = itemView.findViewById(R.id.mTvWithdrawMoney);
            mTvWithdrawType = itemView.findViewById(R.id.mTvWithdrawType);
            mTvWithdrawStatus = itemView.findViewById(R.id.mTvWithdrawStatus);

            mIvWithdrawType = itemView.findViewById(R.id.mIvWithdrawType);
            mRlRoot = itemView.findViewById(R.id.mRlRoot);
        }
    }

    public void setOnViewsClickListener(OnViewsClickListener listen) {
        mListener = listen;
    }
}
