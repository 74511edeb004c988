/*
 * Popup that lists provinces as groups and their cities as children in an ExpandableListView, with
 * a total row on top, and reports taps to three separate listeners. The constructor stores the
 * province list, builds and sizes the window and wires the group and child click handlers.
 * initData then creates the adapter, expands every group and writes the summed customer count.
 * Group and child taps both update the adapter's selected province and city names, and
 * updateSelectedData lets the caller set the same selection from outside.
 */
package com.dorsania.agent.customer.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.customer.adapter.CustomerSelectProvinceAndCityAdapter;
import com.dorsania.agent.customer.entity.CustomerCityCusCountDict;

import java.util.List;

/**
 * description : 省份城市
 */
public class ProvinceCityPopWindow extends PopupWindow implements View.OnClickListener {

    // 列表 //
    private ExpandableListView expandableListView;
    private LinearLayout llAllCount;
    private TextView tvAllCount;
    // 数据 //
    CustomerSelectProvinceAndCityAdapter adapter;
    /**
     * Shared by the adapter and both click handlers, which index it by group and child position.
     */
    private List<CustomerCityCusCountDict> cityCusCountDictdatas;

    private OnItemClickProvinceListener onItemClickProvinceListener;
    private OnItemClickAllProvinceListener onItemClickAllProvinceListener;
    private OnItemClickCityListener onItemClickCityListener;

    private Activity mActivity;
    private int mMarginTop = 0;


    public ProvinceCityPopWindow(Activity activity, int marginTop,List<CustomerCityCusCountDict> customerProvinceInfoDicts) {
        super(activity);
        mActivity = activity;
        mMarginTop = marginTop;
        this.cityCusCountDictdatas = customerProvinceInfoDicts;
        init(mActivity);
        initData();
    }

    private void init(Activity activity) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.customer_layout_province_city_pop, null);

        // Clicks on this view close the popup.
        LinearLayout llOutsideView = v.findViewById(R.id.ll_outside_view);
        tvAllCount = v.findViewById(R.id.tvAllCount);
        llAllCount = v.findViewById(R.id.ll_all_count);
        llAllCount.setOnClickListener(this);
        expandableListView = v.findViewById(R.id.city_expandable_list);
        // Passing null removes the default expand arrow from group rows.
        expandableListView.setGroupIndicator(null);

        llOutsideView.setOnClickListener(v1 -> dismiss());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the display's real size, which includes system bar areas. For example, 2340 minus a
        // 400 margin gives 1940 pixels.
        setHeight(getScreenRealHeight(activity) - mMarginTop);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#30000000")));
        setFocusable(true);
        setContentView(v);

        setExpandableListViewItemClick();
    }


    /**
     * Returns the full physical height in pixels of the activity's default display.
     */
    private int getScreenRealHeight(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    private void setExpandableListViewItemClick(){
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // The listener runs before the highlight and selection change, and it must be set
                // beforehand because it is used without a check.
                onItemClickProvinceListener.onItemProvinceClick(groupPosition);
                TextView groupTv = v.findViewById(R.id.tv_province);
                // Colors the tapped row directly, in addition to recording the selection in the
                // adapter below.
                groupTv.setTextColor(mActivity.getResources().getColor(R.color.colorTheme));

                // 当前 组名字 //
                String provinceName = cityCusCountDictdatas.get(groupPosition).getValue();
                // An empty city name records the province itself as selected, with no city.
                adapter.setSelectedData(provinceName,"");

                // Returning true consumes the click, so the list does not toggle the group and all
                // groups stay expanded.
                return true;
            }
        });

        // 给城市子项item添加点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                onItemClickCityListener.onCityItemClick(groupPosition, childPosition);
                // 默认选中组名字 //
                String provinceName = cityCusCountDictdatas.get(groupPosition).getValue();
                // The city name comes from the same province's children list at the tapped child
                // position.
                String cityName = cityCusCountDictdatas.get(groupPosition).getChildren().get(childPosition).getValue();
                adapter.setSelectedData(provinceName,cityName);
                TextView childTv = v.findViewById(R.id.tv_city);
                childTv.setTextColor(mActivity.getResources().getColor(R.color.colorTheme));
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    private void initData(){

        // With no data the adapter stays null and the total text is never set; updateSelectedData
        // checks for that null.
        if (cityCusCountDictdatas == null || cityCusCountDictdatas.size() == 0) {
            return;
        }
        adapter = new CustomerSelectProvinceAndCityAdapter(mActivity, cityCusCountDictdatas);
        expandableListView.setAdapter(adapter);

        // 展开所有 group
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            // Every group is expanded once here, and group taps never collapse them because
            // onGroupClick returns true.
            expandableListView.expandGroup(i);
        }

        int cusCountSum = 0;
        for(int i = 0; i < cityCusCountDictdatas.size(); i++){
            // Example: counts of 12, 0 and 5 give a sum of 17, shown as 合计17家.
            cusCountSum += cityCusCountDictdatas.get(i).getCusCount();
        }
        tvAllCount.setText(String.format("合计%s家",cusCountSum));


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_all_count:
                // Only the total row is registered with this handler, and its listener must be set
                // before that row is tapped.
                onItemClickAllProvinceListener.onAllProvinceItemClick();
                break;
        }
    }

    public interface OnItemClickProvinceListener {

        public void onItemProvinceClick(int position);
    }

    public interface OnItemClickCityListener {

        public void onCityItemClick(int ProvincePosition, int CityPosition);
    }

    public interface OnItemClickAllProvinceListener {

        public void onAllProvinceItemClick();
    }

    // 更新选择 item //
    public void updateSelectedData(String provinceName,String cityName){
        // Null when the popup was built with an empty or null list.
        if (adapter != null) {
            adapter.setSelectedData(provinceName,cityName);
        }
    }

    // 点击省份 Item //
    public void setOnViewsClickProvinceListener(OnItemClickProvinceListener listener) {
        onItemClickProvinceListener = listener;
    }

    // 点击城市 Item //
    public void setOnViewsClickCityListener(OnItemClickCityListener listener) {
        onItemClickCityListener = listener;
    }

    // 点击全国 //
    public void setOnViewsClickAllProvinceListener(OnItemClickAllProvinceListener listener) {
        onItemClickAllProvinceListener = listener;
    }

}
