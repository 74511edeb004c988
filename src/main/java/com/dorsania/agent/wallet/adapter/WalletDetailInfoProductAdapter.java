/*
 * Lists the products of one settled order, one row per OrderSettleDetail. Each row shows the
 * product name, its commission with a plus sign and its out-of-warehouse quantity.
 */
package com.dorsania.agent.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsania.agent.R;
import com.dorsania.agent.common.utils.KNumberUtils;
import com.dorsania.agent.wallet.entity.OrderSettleDetail;

import java.util.List;

/**钱包明细里面的商品信息列表
 */
public class WalletDetailInfoProductAdapter extends RecyclerView.Adapter<WalletDetailInfoProductAdapter.ItemHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Must not be null: getItemCount calls size() on it directly.
     */
    private List<OrderSettleDetail> mDataList;

    public WalletDetailInfoProductAdapter(Context context, List<OrderSettleDetail> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.wallet_item_detail_product, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        OrderSettleDetail orderSettleDetail = mDataList.get(position);

        // The commission is always shown with "+ ", since no sign check is made here.
        holder.mTvPrice.setText(String.format("+ %s", KNumberUtils.twoFormatPriceFloor(orderSettleDetail.getCommission())));
        // String.valueOf turns a null name into the text "null" rather than throwing.
        holder.mTvTitle.setText(String.valueOf(orderSettleDetail.getCommodityName()));
        // The quantity gets an "x" prefix, so a quantity of 3 shows as "x3".
        holder.mTvQty.setText(String.format("x%s", orderSettleDetail.getOutWarehouseQty()));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.idp_tv_title)
        TextView mTvTitle;
        @BindView(R.id.idp_tv_price)
        TextView mTvPrice;
        @BindView(R.id.idp_tv_qty)
        TextView mTvQty;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
