/*
 * Shows a full-width popup list of areas below a given top margin and reports which row the user
 * tapped. The constructor stores the list, inflates the layout, sizes the window and builds the
 * RecyclerView adapter over that same list. A row tap comes back through onItemClick, which marks
 * the row's value as selected in the adapter and then passes the position to the registered
 * OnItemAreaClickListener.
 */
package com.dorsania.agent.customer.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.customer.adapter.CustomerSelectAreaAdapter;
import com.dorsania.agent.customer.entity.CustomerCityCusCountDict;
import com.dorsania.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 区域筛选页
 */
public class AreaPopWindow extends PopupWindow implements CustomerSelectAreaAdapter.OnViewsClickListener {

    private Activity mActivity;
    /**
     * Pixels kept free at the top of the screen; the popup height is the screen height minus this
     * value.
     */
    private int mMarginTop = 0;
    private OnItemAreaClickListener onItemAreaClickListener;

    RecyclerView recyclerviewArea;

    CustomerSelectAreaAdapter customerSelectAreaAdapter;

    private List<CustomerCityCusCountDict.ChildrenArea> mAreaDataList = new ArrayList<>();

    public AreaPopWindow(Activity activity, int marginTop,List<CustomerCityCusCountDict.ChildrenArea> areaList) {
        super(activity);
        mActivity = activity;
        mMarginTop = marginTop;
        // The adapter is built from this same reference in intRecyclerView, and onItemClick
        // indexes into it by row position.
        mAreaDataList = areaList;
        init(mActivity);
        initData();
    }

    private void init(Activity activity) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.customer_layout_area_pop, null);
        recyclerviewArea = v.findViewById(R.id.recyclerview_area);

        int screenHeight = ScreenUtils.getScreenHeight();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, a 2000-pixel screen with a margin of 300 gives a 1700-pixel popup.
        setHeight(screenHeight - mMarginTop);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#30000000")));
        setFocusable(true);
        setContentView(v);

        intRecyclerView();
    }

    /*更新筛选项*/
    public void notifyDataChange(List<CustomerCityCusCountDict.ChildrenArea> areaList){
        // Goes through the adapter's addData; mAreaDataList, which onItemClick reads, is not
        // reassigned here.
        customerSelectAreaAdapter.addData(areaList);
    }

    private void intRecyclerView(){
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(mActivity);
        myLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewArea.setLayoutManager(myLayoutManager);
        customerSelectAreaAdapter  = new CustomerSelectAreaAdapter(mActivity,mAreaDataList);
        customerSelectAreaAdapter.setOnViewsClickListener(this);
        recyclerviewArea.setAdapter(customerSelectAreaAdapter);
    }

    private void initData(){
    }

    public interface OnItemAreaClickListener {

        public void onItemAreaClick(int position);
    }

    public void setOnItemAreaClickListener(OnItemAreaClickListener listener) {
        onItemAreaClickListener = listener;
    }

    @Override
    public void onItemClick(int position) {
        String name = mAreaDataList.get(position).getValue();
        customerSelectAreaAdapter.setSelectedData(name);
        // The listener must be set through setOnItemAreaClickListener before any row tap, since it
        // is called without a check.
        onItemAreaClickListener.onItemAreaClick(position);
    }
}
