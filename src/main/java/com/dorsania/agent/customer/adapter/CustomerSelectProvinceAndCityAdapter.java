package com.dorsania.agent.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.customer.entity.CustomerCityCusCountDict;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable-list adapter that shows provinces as groups and their child entries as rows, each
 * with a customer count. Group and child positions map straight to indexes in data_list and in
 * each province's getChildren() list. setSelectedData stores a province code and a city code, then
 * redraws. A group is highlighted when its value equals the province code, and a child when its
 * value equals the city code. Both view methods reuse convertView through a holder kept in the
 * view's tag.
 */
public class CustomerSelectProvinceAndCityAdapter extends BaseExpandableListAdapter {
    /**
     * The constructor replaces this empty list with its argument, and getGroupCount calls size()
     * on it directly, so that argument must not be null.
     */
    private List<CustomerCityCusCountDict> data_list = new ArrayList<>();
    private Context mContext;
    private String selectedProvinceCode;
    private String selectedCityCode;

    public CustomerSelectProvinceAndCityAdapter(Context mContext, List<CustomerCityCusCountDict> data_list) {
        this.mContext = mContext;
        this.data_list = data_list;
    }

    /**
     * Both codes are set before one redraw, so groups and children recolour together. A null or
     * empty code highlights nothing at its level.
     */
    public void setSelectedData(String selectedProvinceCode,String selectedCityCode) {
        this.selectedCityCode = selectedCityCode;
        this.selectedProvinceCode = selectedProvinceCode;
        notifyDataSetChanged();
    }

    //返回省的个数
    @Override
    public int getGroupCount() {
        return data_list.size();
    }

    //返回省里面城市的数量
    @Override
    public int getChildrenCount(int i) {
        // Every province's getChildren() must be non-null, because its size is read with no guard.
        return data_list.get(i).getChildren().size();
    }

    //返回省的对象
    @Override
    public Object getGroup(int i) {
        return data_list.get(i);
    }

    //返回城市的对象
    @Override
    public Object getChild(int i, int i1) {
        return data_list.get(i).getChildren().get(i1);
    }

    //返回省的id
    @Override
    public long getGroupId(int i) {
        // Ids are the positions themselves, so group 3 has id 3 and child 2 of any group has id 2.
        return i;
    }

    //返回城市的id
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    //返回省的视图
    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        GroupViewHolder groupViewHolder;
        // A null view means nothing can be recycled, so a row is inflated and its holder cached in
        // the tag. Otherwise the cached holder is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_city, viewGroup, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvProvice = (TextView) view.findViewById(R.id.tv_province);
            groupViewHolder.tvProviceCount = (TextView) view.findViewById(R.id.tv_count);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // Both branches set a colour because a recycled group view may still carry the highlight
        // from another province.
        if (!TextUtils.isEmpty(selectedProvinceCode) && data_list.get(i).getValue().equals(selectedProvinceCode)) {
            groupViewHolder.tvProvice.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
        } else {
            groupViewHolder.tvProvice.setTextColor(mContext.getResources().getColor(R.color.color_4c4c4c));
        }
        groupViewHolder.tvProvice.setText(data_list.get(i).getLabel());
        // The count gets the suffix 家, as in "8家".
        groupViewHolder.tvProviceCount.setText(data_list.get(i).getCusCount() + "家");
        return view;
    }

    //返回城市的视图
    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_city_child, viewGroup, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvCity = (TextView) view.findViewById(R.id.tv_city);
            childViewHolder.tvCount = (TextView) view.findViewById(R.id.tv_count);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        String itemName = data_list.get(i).getChildren().get(i1).getLabel();
        int count = data_list.get(i).getChildren().get(i1).getCusCount();
        childViewHolder.tvCity.setText(itemName);
        childViewHolder.tvCount.setText(count + "家");
        String code = data_list.get(i).getChildren().get(i1).getValue();
        // Only the city code is compared here, so a child whose value equals the selected city
        // code is highlighted even under a province that is not selected.
        if (!TextUtils.isEmpty(selectedCityCode) && code.equals(selectedCityCode)) {
            childViewHolder.tvCity.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
        } else {
            // An unselected child uses color_333d3d3d, while an unselected group uses
            // color_4c4c4c.
            childViewHolder.tvCity.setTextColor(mContext.getResources().getColor(R.color.color_333d3d3d));
        }
        return view;
    }

    //返回指定城市是否可选中
    @Override
    public boolean isChildSelectable(int i, int i1) {

        // Every child row can be clicked.
        return true;
    }

    class GroupViewHolder {
        TextView tvProvice;
        TextView tvProviceCount;
    }

    class ChildViewHolder {
        TextView tvCity;
        TextView tvCount;
    }
}
