/*
 * Shows a list of customer shops, one row per entry in the caller's list. onCreateViewHolder
 * inflates a row and ShopViewHolder finds its views once. onBindViewHolder then fills the row from
 * the entry at that position: a store-type icon in front of the shop name, a purchase icon, a top
 * margin that depends on how many lines the name takes, and up to three tag labels. A single
 * listener, which can be set at any time, receives the row position when a row is tapped.
 */
package com.dorsania.agent.customer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.CommonImageCenterSpan;
import com.dorsania.agent.customer.entity.CustomUserInfoData;
import com.dorsania.utils.ScreenUtils;
import com.dorsania.utils.SizeUtils;

import java.util.List;

public class CustomerUserListAdapter extends RecyclerView.Adapter<CustomerUserListAdapter.ShopViewHolder> {

    /**
     * Used both to inflate rows and to load the store-type drawables.
     */
    private Context mContext;
    /**
     * The caller's list is kept by reference and read directly on every bind and count, so changes
     * to it show up on the next refresh.
     */
    private List<CustomUserInfoData.Rows> mDatas;
    /**
     * Stays null until setOnViewsClickListener is called; taps are ignored while it is null.
     */
    private OnViewsClickListener mListener;

    public CustomerUserListAdapter(Context context, List<CustomUserInfoData.Rows> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params for the RecyclerView, with
        // attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.customer_layout_shop_item, parent, false);
        ShopViewHolder holder = new ShopViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomerUserListAdapter.ShopViewHolder holder, int position) {

        // The position is the one captured at bind time, and mListener is read when the tap
        // happens, so a listener set after binding still receives taps.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

        // A new WRAP_CONTENT params object is built on every bind and replaces the shop text's
        // params, with its margins chosen below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Store type codes "1" to "5" map to index 0 to 4; any other code leaves the index at -1.
        String storeType = mDatas.get(position).getStoreType();
        int index = -1;
        switch (storeType) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
            case "4":
                index = 3;
                break;
            case "5":
                index = 4;
                break;
        }
        // An index of -1 falls through to the default case, so the drawable stays null and the
        // name is shown as plain text.
        Drawable drawable = null;
        switch (index) {
            case 0:
                drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_1, null);
                break;
            case 1:
                drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_2, null);
                break;
            case 2:
                drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_3, null);
                break;
            case 3:
                drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_4, null);
                break;
            case 4:
                drawable = mContext.getResources().getDrawable(R.drawable.ic_customer_store_type_5, null);
                break;
            default:
                break;
        }

        if (drawable != null) {
            // The text starts with two placeholder characters and a space; the span set below
            // covers only the first two characters, so the space keeps the icon apart from the
            // name.
            SpannableString spannableString = new SpannableString("标签 " + mDatas.get(position).getShopName());
            //调整Drawable的大小

            drawable.setBounds(0, 0, ScreenUtils.getFitSize(SizeUtils.dp2px(40)), ScreenUtils.getFitSize(SizeUtils.dp2px(15)));
            // The icon's bounds are set first, 40dp by 15dp, each passed through
            // ScreenUtils.getFitSize, because an image span draws its drawable at those bounds.
            CommonImageCenterSpan centerSpan = new CommonImageCenterSpan(drawable, ImageSpan.ALIGN_CENTER);
            //让Span替换掉“标签”
            spannableString.setSpan(centerSpan, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.mTvShopInfo.setText(spannableString);
        } else {
            holder.mTvShopInfo.setText(mDatas.get(position).getShopName());
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so rows with and
        // without a purchase keep the same layout.
        if (mDatas.get(position).getIsPurchase()) {
            holder.ivESign.setVisibility(View.VISIBLE);
        } else {
            holder.ivESign.setVisibility(View.INVISIBLE);
        }


        // A name on more than one line gets a 24dp top margin; a single-line name gets 35dp. Both
        // get 10dp on the left and right, and each value is passed through ScreenUtils.getFitSize.
        if (holder.mTvShopInfo.getLineCount() > 1) {
            int top = ScreenUtils.getFitSize(SizeUtils.dp2px(24));
            int left = ScreenUtils.getFitSize(SizeUtils.dp2px(10));
            layoutParams.setMargins(left, top, left, 0);
            holder.mTvShopInfo.setLayoutParams(layoutParams);
        } else {
            int top = ScreenUtils.getFitSize(SizeUtils.dp2px(35));
            int left = ScreenUtils.getFitSize(SizeUtils.dp2px(10));
            layoutParams.setMargins(left, top, left, 0);
            holder.mTvShopInfo.setLayoutParams(layoutParams);
        }

        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

        // With a null or empty tag list, the tip is shown and all three tag views are hidden.
        // tagSize then stays 0, so none of the branches below run.
        List<CustomUserInfoData.TagList> tagList = mDatas.get(position).getTagList();
        int tagSize = 0;
        if (mDatas.get(position).getTagList() == null || mDatas.get(position).getTagList().size() == 0) {
            holder.tvCustomerTagTip.setVisibility(View.VISIBLE);
            holder.tvTagOne.setVisibility(View.GONE);
            holder.tvTagTwo.setVisibility(View.GONE);
            holder.tvTagThree.setVisibility(View.GONE);
        } else {
            tagSize = mDatas.get(position).getTagList().size();
        }

        // At most three tags are shown. With five tags, for example, the first three names are set
        // and the last two are not shown.
        if (tagSize >= 3) {
            holder.tvCustomerTagTip.setVisibility(View.GONE);
            holder.tvTagOne.setVisibility(View.VISIBLE);
            holder.tvTagTwo.setVisibility(View.VISIBLE);
            holder.tvTagThree.setVisibility(View.VISIBLE);
            holder.tvTagOne.setText(tagList.get(0).getTagName());
            holder.tvTagTwo.setText(tagList.get(1).getTagName());
            holder.tvTagThree.setText(tagList.get(2).getTagName());
        } else if (tagSize == 2) {
            holder.tvCustomerTagTip.setVisibility(View.GONE);
            holder.tvTagOne.setVisibility(View.VISIBLE);
            holder.tvTagTwo.setVisibility(View.VISIBLE);
            holder.tvTagThree.setVisibility(View.GONE);
            holder.tvTagOne.setText(tagList.get(0).getTagName());
            holder.tvTagTwo.setText(tagList.get(1).getTagName());
        } else if (tagSize == 1) {
            holder.tvCustomerTagTip.setVisibility(View.GONE);
            holder.tvTagOne.setVisibility(View.VISIBLE);
            holder.tvTagTwo.setVisibility(View.GONE);
            holder.tvTagThree.setVisibility(View.GONE);
            holder.tvTagOne.setText(tagList.get(0).getTagName());
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnViewsClickListener(OnViewsClickListener listtener) {
        this.mListener = listtener;
    }

    /**
     * Looks up the row's views once, so each bind only sets their content.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlItem;
        private TextView mTvShopInfo;
        private ImageView ivESign;
        private TextView tvCustomerTagTip;
        private TextView tvTagOne;
        private TextView tvTagTwo;
        private TextView tvTagThree;

        public ShopViewHolder(View itemView) {
            super(itemView);
            mTvShopInfo = itemView.findViewById(R.id.tv_shop_info);
            rlItem = itemView.findViewById(R.id.rl_item);

            tvTagOne = itemView.findViewById(R.id.tv_tag_one);
            tvTagTwo = itemView.findViewById(R.id.tv_tag_two);
            tvTagThree = itemView.findViewById(R.id.tv_tag_three);
            tvCustomerTagTip = itemView.findViewById(R.id.tv_customer_tag_tip);

            LinearLayout llTagContent = itemView.findViewById(R.id.ll_tag_content);

            ivESign = itemView.findViewById(R.id.iv_e_sign);
        }
    }

    /**
     * Receives the adapter position that was captured when the tapped row was bound.
     */
    public interface OnViewsClickListener {
        void onItemClick(int position);
    }
}
