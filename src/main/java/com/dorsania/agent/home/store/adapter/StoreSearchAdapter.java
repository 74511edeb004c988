/*
 * Binds store search items to one of two row layouts chosen by each item's type. Type 1 rows show
 * only the shop name. Type 2 rows show the name, prefixed by a label icon when the item has a type
 * name, plus a purchase marker. StoreSearchResultActivity sets every item it loads to type 2.
 */
package com.dorsania.agent.home.store.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.CommonImageCenterSpan;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseAdapter;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseViewHolder;
import com.dorsania.agent.home.store.bean.StoreSearchBean;

import java.util.List;

public class StoreSearchAdapter extends BaseAdapter<StoreSearchBean.DataBean, BaseViewHolder> {

    public StoreSearchAdapter(List<StoreSearchBean.DataBean> data) {
        super(data);
        // Registers one row layout per item type. convert switches on the same two values.
        addItemType(1, R.layout.layout_item_keyword);
        addItemType(2, R.layout.layout_item_store_search);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreSearchBean.DataBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_keyword, item.getShopName());
                break;
            case 2:
                ImageView ivPurchase = holder.getView(R.id.iv_purchase);
                TextView tvStoreName = holder.getView(R.id.tv_store_name);
                //判断是否有展示连锁logo需求
                String typeName = item.getStoreTypeName();
                SpannableString ss;
                if (TextUtils.isEmpty(typeName)) {
                    ss = new SpannableString(item.getShopName());
                } else {
                    // The three leading spaces reserve room for the icon. The span replaces only
                    // the first space, index 0 to 1, and the other two pad it from the name.
                    ss = new SpannableString("   "+item.getShopName());
                    CommonImageCenterSpan span;
                    // Four fixed type names each select their own label icon. Any other non-empty
                    // name uses the default icon.
                    switch (typeName) {
                        case "\u5546\u4e1a\u516c\u53f8":
                            span = new CommonImageCenterSpan(mContext, R.mipmap.ic_store_label_company,DynamicDrawableSpan.ALIGN_CENTER);
                            break;
                        case "\u8fde\u9501\u603b\u90e8":
                            span = new CommonImageCenterSpan(mContext, R.mipmap.ic_store_label_chain_company,DynamicDrawableSpan.ALIGN_CENTER);
                            break;
                        case "\u8fde\u9501\u836f\u5e97":
                            span = new CommonImageCenterSpan(mContext, R.mipmap.ic_store_label_chain,DynamicDrawableSpan.ALIGN_CENTER);
                            break;
                        case "\u533b\u7597\u673a\u6784":
                            span = new CommonImageCenterSpan(mContext, R.mipmap.ic_store_label_org,DynamicDrawableSpan.ALIGN_CENTER);
                            break;
                        default:
                            span = new CommonImageCenterSpan(mContext, R.mipmap.ic_store_label_alone,DynamicDrawableSpan.ALIGN_CENTER);
                            break;
                    }
                    // Inclusive on both ends, so the span grows if text is inserted right at its
                    // edges.
                    ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // Visibility is set on every bind because holders are recycled. GONE also removes
                // the marker's space when the item is not a purchase.
                ivPurchase.setVisibility(item.isIsPurchase() ? View.VISIBLE : View.GONE);
                tvStoreName.setText(ss);
                break;
        }
    }
}
