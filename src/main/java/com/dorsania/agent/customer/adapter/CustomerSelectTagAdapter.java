/*
 * An adapter for a list or grid of shop tags that marks each tag whose code appears in
 * mSelectTagCodeList. updateSelectedData swaps in a new tag list and a new selection list
 * together, then redraws. getView first gives a row the unselected look, then scans the selected
 * codes and switches to the selected look on the first match.
 */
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
import com.dorsania.agent.customer.entity.CustomerShopTag;

import java.util.List;

public class CustomerSelectTagAdapter extends BaseAdapter {
    private Context context = null;
    private List<CustomerShopTag> mDatas;  //数据
    /**
     * Holds tag codes, compared with each tag's getTagCode(). A null or empty list leaves every
     * tag unmarked.
     */
    List<String> mSelectTagCodeList; // 选择的标签

    public CustomerSelectTagAdapter(Context context, List<CustomerShopTag> mDatas, List<String> mSelectTagCodeList) {
        this.context = context;
        this.mDatas = mDatas;
        this.mSelectTagCodeList = mSelectTagCodeList;
    }

    /**
     * Both references are stored as given, so the caller's lists stay shared with this adapter.
     */
    public void updateSelectedData(List<CustomerShopTag> list, List<String> mSelectTagCodeList) {
        this.mDatas = list;
        this.mSelectTagCodeList = mSelectTagCodeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return null and 0 for every position, so a click handler must use
        // the position to index its own data.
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
            view = LayoutInflater.from(context).inflate(R.layout.item_select_tag, viewGroup, false);
            holder = new Holder();
            holder.IvChoiceTag = (ImageView) view.findViewById(R.id.iv_choice_tag);
            holder.TvShopType = (TextView) view.findViewById(R.id.tv_shop_type);
            holder.rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();// 从 convertView 中取出 Holder
        }
        // The unselected style is applied first because a recycled view may still show another
        // tag's selected style, and this is what remains when nothing matches.
        holder.TvShopType.setTextColor(context.getResources().getColor(R.color.color_4c4c4c));
        holder.rlRoot.setBackgroundResource(R.drawable.shape_rect_eaeaea_border_2dp);
        holder.IvChoiceTag.setVisibility(View.GONE);
        holder.TvShopType.setText(mDatas.get(position).getTagName());
        String code = mDatas.get(position).getTagCode();
        if (mSelectTagCodeList != null && mSelectTagCodeList.size() > 0) {
            // The scan is linear. For example, with selected codes A and B and a tag code of B,
            // the first pass reapplies the unselected style and the second matches and breaks with
            // the selected style.
            for (int i = 0; i < mSelectTagCodeList.size(); i++) {
                // Each tag's code must be non-null, because equals is called on it.
                if (code.equals(mSelectTagCodeList.get(i))) {
                    holder.TvShopType.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    // Selected tags get the f1faf6 background shape, and the choice icon becomes
                    // visible.
                    holder.rlRoot.setBackgroundResource(R.drawable.shape_rect_f1faf6_border_2dp);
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
