/*
 * Shows a paged list of customer shops filtered by province, city, area and three drawer filters
 * (store types, business types and tag codes). Each filter change sets mPageIndex to 1 and calls
 * requestBySelectedContent, which builds a JSON body from the selection fields and posts it. The
 * list callback then replaces or extends mDataList and switches between the list, the empty view
 * and the no-more footer. Pull-to-refresh and load-more send the server time kept from the first
 * page as timeStamp. initData fetches the province/city dictionary, which the province popup needs
 * before it can open; choosing a city fills areadataList, which the area popup needs. isRefresh
 * and mPageIndex are shared by the request starters and the callbacks.
 */
package com.dorsania.agent.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.KBasicFragment;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.customer.activity.CustomerShopDetailActivity;
import com.dorsania.agent.customer.adapter.CustomerUserListAdapter;
import com.dorsania.agent.customer.dialog.AreaPopWindow;
import com.dorsania.agent.customer.dialog.ProvinceCityPopWindow;
import com.dorsania.agent.customer.entity.CustomUserInfoData;
import com.dorsania.agent.customer.entity.CustomerCityCusCountDict;
import com.dorsania.agent.customer.widget.KFilterView;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.log.KLog;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.TimeUtils;
import com.dorsania.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the list's refresh and load-more events and to item clicks in both popups; each popup
 * callback dismisses its popup, updates the selection fields and reloads page 1.
 */
public class CustomerMainFilterFragment extends KBasicFragment implements MultiRecyclerView.LoadingListener, ProvinceCityPopWindow.OnItemClickProvinceListener,
        ProvinceCityPopWindow.OnItemClickCityListener, AreaPopWindow.OnItemAreaClickListener, ProvinceCityPopWindow.OnItemClickAllProvinceListener {

    //默认page参数是1
    private int mPageIndex = 1;
    /**
     * Empty or null means no province filter; provinceCode is sent only when this is non-empty.
     */
    private String selectedProvinceCode;
    /**
     * Areas of the city chosen last, copied in by onCityItemClick and shown by the area popup.
     * While it is empty, the area tab shows a toast instead of opening.
     */
    private List<CustomerCityCusCountDict.ChildrenArea> areadataList;
    private String selectedCityCode;
    private String selectedAreaCode;
    /**
     * Province tree from the dictionary request, null until the first non-empty reply. Popup
     * positions index straight into it.
     */
    private List<CustomerCityCusCountDict> cityCusCountDictList;
    /**
     * The three drawer filters are replaced by requestDataByDrawer and cleared by the reset paths.
     * Each one goes into the body as a JSON array, and only when it is non-empty.
     */
    private List<Integer> selectedbusinessTypesList;
    private List<String> selectedStoreTypesList ;
    private List<String> selectedtagCodesList ;

    MultiRecyclerView mMrvResult;
    LinearLayout mLlChoiceCondition;  // 顶部筛选条件布局视图
    KFilterView mKvProvince;  // 顶部筛选框 - 省份
    KFilterView mKvArea;  // 顶部筛选框 - 区域
    KFilterView mKvFilter;  // 顶部筛选框 - 筛选
    LinearLayout mLlEmptyRoot;
    TextView tvEmptyText;

    private ProvinceCityPopWindow mProvinceCityPopWindow;
    private AreaPopWindow mAreaPopWindow;

    private ArrayList<CustomUserInfoData.Rows> mDataList = new ArrayList<>();
    private CustomerUserListAdapter mCustomerUserAdapter;

    /**
     * Server time taken from the first-page response. Refresh and load-more send it as timeStamp;
     * while it is null load-more sends no request at all, and refresh asks for page 1 without it.
     */
    private Date date;
    /**
     * True only from onRefresh until its reply arrives. The callbacks use it to end the pull
     * animation, and onError uses it to tell a failed refresh from a failed load-more.
     */
    private Boolean isRefresh = false;
    // 主页左侧栏点击事件监听
    private OnMainFilterListener mOnMainFilterListener;

    /**
     * 主页左侧栏点击事件监听
     *
     */
    public interface OnMainFilterListener {
        void openDrawerLayout();
    }

    public static CustomerMainFilterFragment newInstance() {
        Bundle args = new Bundle();
        CustomerMainFilterFragment fragment = new CustomerMainFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_main_filter;
    }

    /**
     * The selection lists are created here, after the list view is set up. They must exist before
     * any request or click calls size() or clear() on them.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initMrvView();
        selectedtagCodesList = new ArrayList<>();
        selectedStoreTypesList = new ArrayList<>();
        selectedbusinessTypesList = new ArrayList<>();
        areadataList=new ArrayList<>();
        mKvFilter.setNormalState(1);
    }

    /**
     * Clears province, city and drawer selections, then loads page 1 with no timeStamp, and then
     * asks for the dictionary.
     */
    @Override
    protected void initData() {
        super.initData();
        Log.i("initData","initData");
        // 清除用户之前选择的条件等，重新请求服务器数据
        updateSelelctedData();
        isRefresh = false;
        mPageIndex = 1;
        // A timeStamp of 0 leaves the timeStamp key out of the body.
        requestBySelectedContent(0);
        // 获取省市区县列表
        requestGetCityCusCountDictList();
    }

    // 清除用户之前选择的条件等
    private void updateSelelctedData() {
        if (!TextUtils.isEmpty(selectedProvinceCode)) {
            selectedProvinceCode = "";
        }
        if (!TextUtils.isEmpty(selectedCityCode)) {
            selectedCityCode = "";
        }

        if (selectedbusinessTypesList != null && selectedbusinessTypesList.size() > 0) {
            selectedbusinessTypesList.clear();
        }
        if (selectedtagCodesList != null && selectedtagCodesList.size() > 0){
            selectedtagCodesList.clear();
        }
        if (selectedStoreTypesList != null && selectedStoreTypesList.size() > 0){
            selectedStoreTypesList.clear();
        }

        // The popup exists only after the province tab has been opened once; this removes its
        // highlighted province and city.
        if (mProvinceCityPopWindow != null) {
            mProvinceCityPopWindow.updateSelectedData("", "");
        }
    }

    private void initMrvView() {

        // 显示模式：竖着的列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMrvResult.setLayoutManager(layoutManager);

        // The adapter holds mDataList itself, so the callbacks change that list in place and then
        // notify the adapter.
        mCustomerUserAdapter = new CustomerUserListAdapter(getActivity(), mDataList);
        mMrvResult.setAdapter(mCustomerUserAdapter);

        mMrvResult.setLoadingListener(this);

        mMrvResult.setRefreshingGifNameFromAssets("refreshing.gif");
        // 开启下拉刷新
        mMrvResult.setPullRefreshEnabled(true);

        // Rows without a shopCode are ignored. Others open the shop detail with request code 2,
        // and onActivityResult reloads page 1 when that screen returns RESULT_OK.
        mCustomerUserAdapter.setOnViewsClickListener(position -> {
            String shopCode = mDataList.get(position).getShopCode();
            if (TextUtils.isEmpty(shopCode)){
                return;
            }
            Intent intent = new Intent(getActivity(), CustomerShopDetailActivity.class);
            intent.putExtra("shopCode", shopCode);
            startActivityForResult(intent, 2);
        });

    }

    /**
     * 点击全部省份列表项回调
     */
    @Override
    public void onAllProvinceItemClick() {

        // Drops every geographic and drawer filter, resets both tab labels and reloads page 1 with
        // no timeStamp.
        selectedProvinceCode="";
        selectedCityCode="";
        selectedAreaCode="";
        selectedbusinessTypesList.clear();
        selectedStoreTypesList.clear();
        selectedtagCodesList.clear();
        //清空区域数据
        mKvArea.setText("区域");

        mKvProvince.setText("全部省市");
        mKvProvince.setNormalState(2);
        mProvinceCityPopWindow.dismiss();

        isRefresh = false;
        mPageIndex = 1;
        requestBySelectedContent(0);

    }

    /**
     * 注册单击事件
     *
     * @param v
     */
    public void onViewClick(View v) {
        // Clicks reach here from the view binding, one case for each top tab.
        switch (v.getId()) {

            // 顶部 省份框
            case R.id.kv_customer_main_filter_province:
                // The province popup is built lazily from the dictionary, so this tab does nothing
                // until the dictionary has loaded.
                if (cityCusCountDictList == null || cityCusCountDictList.size() <= 0) return;
                if (null == mProvinceCityPopWindow) {
                    int[] locations = new int[2];
                    // locations[1] is the screen y of the list's top edge, handed to the popup
                    // constructor.
                    mMrvResult.getLocationOnScreen(locations);
                    mProvinceCityPopWindow = new ProvinceCityPopWindow(getActivity(), locations[1], cityCusCountDictList);
                    mProvinceCityPopWindow.setOnDismissListener(() -> mKvProvince.setNormalState(2));
                    mProvinceCityPopWindow.setOnViewsClickCityListener(this);
                    mProvinceCityPopWindow.setOnViewsClickProvinceListener(this);
                    mProvinceCityPopWindow.setOnViewsClickAllProvinceListener(this);
                }
                // A second tap on an open popup closes it, and the tab goes back to its normal
                // look.
                if (mProvinceCityPopWindow.isShowing()) {
                    mProvinceCityPopWindow.dismiss();
                    mKvProvince.setNormalState(2);
                } else {
                    mProvinceCityPopWindow.showAsDropDown(mLlChoiceCondition);
                    mKvProvince.setShowState(2);
                }
                break;

            // 顶部 区域框
            case R.id.kv_customer_main_filter_area:
                //区域需要选择到市那一层才能打开
                if (areadataList == null || areadataList.size() <= 0 || TextUtils.isEmpty(selectedCityCode)){
                    KToastUtils.showNormalShort("请选择省份以及城市");
                }else {

                    if (null == mAreaPopWindow) {
                        int[] locations = new int[2];
                        mMrvResult.getLocationOnScreen(locations);
                        mAreaPopWindow = new AreaPopWindow(getActivity(), locations[1], areadataList);
                        mAreaPopWindow.setOnDismissListener(() -> mKvArea.setNormalState(2));

                    }else {
                        //刷新区域数据
                        mAreaPopWindow.notifyDataChange(areadataList);
                    }
                    if (mAreaPopWindow.isShowing()) {
                        mAreaPopWindow.dismiss();
                        mKvArea.setNormalState(2);
                    } else {
                        mAreaPopWindow.showAsDropDown(mLlChoiceCondition);
                        mKvArea.setShowState(2);
                    }
                    // The listener is set again on every open, after the popup is shown.
                    mAreaPopWindow.setOnItemAreaClickListener(this);

                }
                break;

            // 顶部 筛选框
            case R.id.kv_customer_main_filter_all_filter:
                if (mOnMainFilterListener != null) {
                    mOnMainFilterListener.openDrawerLayout();
                }
                break;

        }

    }

    /**
     * 根据条件请求数据
     */
    private void requestBySelectedContent(long timeStamp) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize",String.valueOf(15));
            object.put("pageIndex",String.valueOf(mPageIndex));
            if(!TextUtils.isEmpty(selectedProvinceCode)){
                object.put("provinceCode", selectedProvinceCode);
            }
            if(!TextUtils.isEmpty(selectedCityCode)){
                object.put("cityCode", selectedCityCode);
            }
            if(!TextUtils.isEmpty(selectedAreaCode)){
                object.put("areaCode", selectedAreaCode);
            }
            // 0 marks a filter-driven load with no server time. Refresh and load-more pass the
            // stored date in milliseconds.
            if (0 != timeStamp) {
                object.put("timeStamp", String.valueOf(timeStamp));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        PostRequest postRequest= KHttp.post(KPaths.GET_CUSTOMER_USER_LIST);
        // Gson turns each list into JSON text, which is parsed back into a JSONArray so it nests
        // as an array and not as a quoted string.
        if (selectedtagCodesList.size()>0){
            String tagJson = gson.toJson(selectedtagCodesList);
            Log.i("tagJson",tagJson);
            try {
                object.put("tagCodes", new JSONArray(tagJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postRequest.upJson(object);
        }
        if (selectedStoreTypesList.size()>0){
            String storeJson = gson.toJson(selectedStoreTypesList);
            Log.i("storeJson",storeJson);
            try {
                object.put("storeTypes", new JSONArray(storeJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postRequest.upJson(object);
        }
        if (selectedbusinessTypesList.size()>0){
            String businessJson = gson.toJson(selectedbusinessTypesList);
            Log.i("businessJson",businessJson);
            try {
                object.put("businessTypes", new JSONArray(businessJson));
                postRequest.upJson(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Tags the request with this fragment so it can be matched by its tag.
        postRequest.tag(this);
        // The object passed here carries every key added above. The cast means the host activity
        // must be a KBasicActivity.
        postRequest.upJson(object).execute(new getCustomerUserListCallback((KBasicActivity) getActivity()));
    }

    /**
     * Handles list replies. It relies on mPageIndex and isRefresh still holding the values set by
     * the call that started the request.
     */
    private class getCustomerUserListCallback extends JsonWithDialogCallback<EResponse<CustomUserInfoData>> {

        public getCustomerUserListCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<CustomUserInfoData>> response) {
            EResponse<CustomUserInfoData> eResponse = response.body();
            if (eResponse != null) {
                CustomUserInfoData customUserInfoData = eResponse.Data;
                if (customUserInfoData != null) {
                    // Rows are cast to ArrayList, so getRows must return one.
                    ArrayList<CustomUserInfoData.Rows> tempDataList = (ArrayList<CustomUserInfoData.Rows>) customUserInfoData.getRows();
                    // Page 1 replaces the list and records the server time KDate; later pages are
                    // appended.
                    if (mPageIndex == 1) {
                        // 清除原有数据
                        mDataList.clear();
                        date = eResponse.KDate;
                    }
                    mDataList.addAll(tempDataList);
                    mCustomerUserAdapter.notifyDataSetChanged();
                    // 根据列表条数 显示/隐藏 空白页信息
                    if (mDataList.size() == 0) {
                        tvEmptyText.setText("暂无客户信息");
                        showEmptyView();
                    } else {
                        showResultListView();
                    }
                    // 根据获取数据条数 显示/隐藏 到底文本
                    if (customUserInfoData.getPageSize() < 15) {
                        mMrvResult.setNoMore(true);
                    } else {
                        mMrvResult.setNoMore(false);
                    }
                    // Ends the pull animation once the refreshed first page has been shown.
                    if (mPageIndex == 1 && isRefresh) {
                        mMrvResult.refreshComplete();
                        isRefresh = false;
                    }
                }

            }
            // A reply without body or Data ends a pull too.
            if (isRefresh) {
                mMrvResult.refreshComplete();
                isRefresh = false;
            }
        }

        @Override
        public void onError(Response<EResponse<CustomUserInfoData>> response) {
            super.onError(response);
            // A failed pull ends its refresh; a failed load-more gives its page back for the next try.
            if (isRefresh) {
                mMrvResult.refreshComplete();
                isRefresh = false;
            } else if (mPageIndex > 1) {
                mPageIndex--;
                mMrvResult.loadMoreComplete();
            }
        }
    }
    @Override
    public void onRefresh() {
        mPageIndex = 1;
        isRefresh = true;
        // Without a server time yet (the first page failed), page 1 is asked for as a filter change does.
        if (date!=null){
            requestBySelectedContent(TimeUtils.date2Millis(date));
        } else {
            requestBySelectedContent(0);
        }
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        isRefresh = false;
        if (date!=null){
            requestBySelectedContent(TimeUtils.date2Millis(date));
        }
        KLog.d("onLoadMore==" + mPageIndex);
    }


    /**
     * 顶部条件框 选择省份时的回调
     *
     * @param position 被选中的省份position
     */
    @Override
    public void onItemProvinceClick(int position) {
        // The position indexes cityCusCountDictList. The empty city code clears any chosen city
        // and area, so only the province filters.
        mProvinceCityPopWindow.dismiss();
        selectedProvinceCode = cityCusCountDictList.get(position).getValue();
        clearOldSelectedData("","");
        mKvProvince.setText(cityCusCountDictList.get(position).getLabel());
        isRefresh = false;
        mPageIndex = 1;
        requestBySelectedContent(0);
        mKvProvince.setSelectedState(2);
        //清空区域数据
        mKvArea.setText("区域");
    }

    /**
     * 顶部条件框 选择城市时的回调
     * @param provincePosition      被选中的省份position
     * @param cityPosition          被选中的城市position
     */
    @Override
    public void onCityItemClick(int provincePosition, int cityPosition) {
        // Both positions index the dictionary: the province in the outer list and the city in its
        // children. The area is reset through clearOldSelectedData.
        mProvinceCityPopWindow.dismiss();
        selectedProvinceCode = cityCusCountDictList.get(provincePosition).getValue();
        selectedCityCode = cityCusCountDictList.get(provincePosition).getChildren().get(cityPosition).getValue();
        String cityLabel = cityCusCountDictList.get(provincePosition).getChildren().get(cityPosition).getLabel();
        clearOldSelectedData(selectedCityCode,"");
        mKvProvince.setText(cityCusCountDictList.get(provincePosition).getLabel() + cityLabel);
        //保存当前城市下的区域数据
        List<CustomerCityCusCountDict.ChildrenArea> childrenAreas = cityCusCountDictList.get(provincePosition).getChildren().get(cityPosition).getChildren();
        // The field's own list object is refilled and not replaced, so the area popup is handed
        // the same list on its next open.
        areadataList.clear();
        areadataList.addAll(childrenAreas);
        mKvProvince.setSelectedState(2);
        isRefresh = false;
        mPageIndex = 1;
        requestBySelectedContent(0);
        //清空区域数据
        mKvArea.setText("区域");
    }



    /**
     * 区域筛选
     * @param position
     */
    @Override
    public void onItemAreaClick(int position) {
        // Reloads page 1 with the chosen area, the current province, city and drawer filters, and
        // shows the chosen area's label.
        mAreaPopWindow.dismiss();
        // The position indexes areadataList, the list the popup was built from or last refreshed
        // with.
        selectedAreaCode = areadataList.get(position).getValue();
        //将选择之后的区域数据显示到前端
        mKvArea.setText(areadataList.get(position).getLabel());
        //重新对数据进行过滤
        isRefresh = false;
        mPageIndex = 1;
        requestBySelectedContent(0);
        //修改点击之后的样式
        mKvArea.setSelectedState(2);


    }



    /**
     * 清除用户之前选择的数据
     */
    private void clearOldSelectedData(String selectedCityCode, String time) {
        // The city code is applied here; the area chosen under the former city is dropped.
        this.selectedCityCode = selectedCityCode;
        selectedAreaCode = "";
    }

    /**
     * 请求省市区列表
     */
    private void requestGetCityCusCountDictList() {
        // Fetches the province/city/area dictionary, with no body parameters, tagged with this
        // fragment.
        PostRequest postRequest= KHttp.post(KPaths.GET_CITY_COUNT_DICT);
        postRequest.tag(this);
        postRequest.execute(new getGetCityCusCountDictCallback((KBasicActivity) getActivity()));
    }

    private class getGetCityCusCountDictCallback extends JsonWithDialogCallback<EResponse<List<CustomerCityCusCountDict>>> {

        public getGetCityCusCountDictCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<List<CustomerCityCusCountDict>>> response) {
            EResponse<List<CustomerCityCusCountDict>> eResponse = response.body();
            if (eResponse != null) {
                List<CustomerCityCusCountDict> customerCityCusCountDictList = eResponse.Data;
                // A null or empty reply keeps the previous dictionary, so the province tab stays
                // inactive if no dictionary has loaded yet.
                if (customerCityCusCountDictList!=null&&customerCityCusCountDictList.size()>0){
                    cityCusCountDictList =eResponse.Data;
                    Log.i("city",cityCusCountDictList.get(0).getValue());
                }
            }
        }

        @Override
        public void onError(Response<EResponse<List<CustomerCityCusCountDict>>> response) {
            super.onError(response);
            // Shows the error text as a toast only when there is one.
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
        }
    }


    /**
     * 显示空数据页面
     */
    private void showEmptyView() {
        // Hides the list while the empty view is shown; showResultListView does the reverse.
        mLlEmptyRoot.setVisibility(View.VISIBLE);
        mMrvResult.setVisibility(View.GONE);
    }

    /**
     * 显示列表数据视图
     */
    private void showResultListView() {
        mLlEmptyRoot.setVisibility(View.GONE);
        mMrvResult.setVisibility(View.VISIBLE);
    }




    /**
     * The host sets this listener so the filter tab can ask it to open the drawer.
     */
    public void setOnMainFilterListener(OnMainFilterListener onMainFilterListener) {
        mOnMainFilterListener = onMainFilterListener;
    }

    /**
     * The null check covers calls made before the views are bound or after they are cleared.
     */
    public void setFilterTabSelectedState() {
        if (mKvFilter != null) {
            mKvFilter.setSelectedState(1);
        }
    }

    public void setFilterTabNormalState() {
        if (mKvFilter != null) {
            mKvFilter.setNormalState(1);
        }
    }

    /**
     * The given lists are copied into the fragment's own lists, so later changes to the caller's
     * lists have no effect. A null argument throws.
     */
    public void requestDataByDrawer(List<String> selectedStoreTypesListData, List<Integer> selectedbusinessTypesListData,
                                    List<String> selectedtagCodesListData) {

            selectedStoreTypesList.clear();
            selectedbusinessTypesList.clear();
            selectedtagCodesList.clear();

            selectedStoreTypesList.addAll(selectedStoreTypesListData);
            selectedbusinessTypesList.addAll(selectedbusinessTypesListData);
            selectedtagCodesList.addAll(selectedtagCodesListData);
            isRefresh = false;
            mPageIndex = 1;

            // The filter tab looks selected when any drawer list is non-empty, and normal
            // otherwise.
            if (selectedStoreTypesList.size()>0||selectedbusinessTypesList.size()>0 || selectedtagCodesList.size()>0){
                mKvFilter.setSelectedState(1);
            }else {
                mKvFilter.setNormalState(1);
            }

            requestBySelectedContent(0);

            KLog.i("selectedStoreTypesListData", "" + selectedStoreTypesListData.size() + "");
            KLog.i("selectedbusinessTypesListData", "" + selectedbusinessTypesListData.size() + "");
            KLog.i("selectedtagCodesListData", "" + selectedtagCodesListData.size() + "");

    }

    /**
     * Clears the drawer filters without sending a request; the next request leaves them out.
     */
    public void resetDrawerSelectedData() {
        selectedStoreTypesList.clear();
        selectedbusinessTypesList.clear();
        selectedtagCodesList.clear();
    }
    /**
     * 标签改变，刷新数据
     */
    public void refreshDataByTagChanged() {
        isRefresh = false;
        mPageIndex = 1;
        requestBySelectedContent(0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    refreshDataByTagChanged();
                    break;

            }
        } else {
            return;
        }
    }

}
