package com.dorsania.agent.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.customer.entity.CustomerStoreType;

import java.util.List;

/**
 * An adapter for a list or grid of store types that marks each type whose code appears in
 * mSelectStoreTypeList. clearSelectedData swaps in new type and selection lists, then redraws.
 * getView first gives a row the unselected look, then scans the selected codes and switches to the
 * selected look on the first match.
 */
public class CustomerSelectTypeAdapter extends BaseAdapter {
    private Context context = null;
    private List<CustomerStoreType> mDatas;  //数据
    /**
     * Holds type codes, compared with each type's getTypeCode(). A null or empty list leaves every
     * type unmarked.
     */
    List<String> mSelectStoreTypeList; // 选择的类型

    public CustomerSelectTypeAdapter(Context context, List<CustomerStoreType> mDatas, List<String> mSelectStoreTypeList) {
        this.context = context;
        this.mDatas = mDatas;
        this.mSelectStoreTypeList = mSelectStoreTypeList;
    }

    /**
     * This replaces both lists with the ones passed in. Marks are cleared only when the given
     * selection list is null or holds no matching codes.
     */
    public void clearSelectedData(List<CustomerStoreType> list, List<String> mSelectStoreTypeList) {
        this.mDatas = list;
        this.mSelectStoreTypeList = mSelectStoreTypeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return null and 0 for every position, so a click handler must
        // index its own data by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            // 将布局文件转为 View对象
            view = LayoutInflater.from(context).inflate(R.layout.item_select_type, viewGroup, false);
            holder = new Holder();
            holder.IvChoiceTag = (ImageView) view.findViewById(R.id.iv_choice_tag);
            holder.TvShopType = (TextView) view.findViewById(R.id.tv_shop_type);
            holder.rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();// 从 convertView 中取出 Holder
        }
        holder.TvShopType.setText(mDatas.get(position).getTypeName());
        // The unselected look is set before matching because a recycled view may still show
        // another type's selected style.
        holder.TvShopType.setTextColor(context.getResources().getColor(R.color.color_4c4c4c));
        holder.rlRoot.setBackgroundResource(R.drawable.shape_rect_eaeaea_border_2dp);
        holder.IvChoiceTag.setVisibility(View.GONE);
        String code = mDatas.get(position).getTypeCode();
        if (mSelectStoreTypeList != null && mSelectStoreTypeList.size() > 0) {
            // The scan is linear. For example, with selected codes X and Y and a type code of X,
            // the first pass matches and breaks, and Y is never checked.
            for (int i = 0; i < mSelectStoreTypeList.size(); i++) {
                // Each type's code must be non-null, because equals is called on it.
                if (code.equals(mSelectStoreTypeList.get(i))) {
                    holder.TvShopType.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    // Selected types get the white background with a theme-coloured border, unlike
                    // the tag adapter's f1faf6 shape.
                    holder.rlRoot.setBackgroundResource(R.drawable.shape_rect_white_border_theme_2dp);
                    holder.IvChoiceTag.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.TvShopType.setTextColor(context.getResources().getColor(R.color.color_4c4c4c));
                    holder.rlRoot.setBackgroundResource(R.drawable.shape_rect_eaeaea_border_2dp);
                    holder.IvChoiceTag.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    private class Holder {
        RelativeLayout rlRoot;
        TextView TvShopType;
        ImageView IvChoiceTag;
    }

}
