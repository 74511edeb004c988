/*
 * Shows a customer-center screen: a summary row followed by recent shop rows, loaded by a POST
 * request each time the fragment resumes or the user pulls to refresh. The request callback
 * refills mDataList, which is the list handed to CustomerAdapter, and then notifies the adapter;
 * the list is created in initRecycleView, so that step must run before any reply arrives. Scroll
 * callbacks from MultiRecyclerView hide, show and fade the toolbar background as the summary row
 * scrolls away. Taps on adapter rows open the shop detail screen, the shop list screen or an
 * explanation dialog.
 */
package com.dorsania.agent.home.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;

import com.dorsania.agent.R;
import com.dorsania.agent.common.dialog.KDialogFragmentHelper;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.customer.activity.CustomerShopDetailActivity;
import com.dorsania.agent.customer.activity.CustomerShopListActivity;
import com.dorsania.agent.customer.entity.CustomerEntity;
import com.dorsania.agent.customer.entity.CustomerInfo;
import com.dorsania.agent.home.customer.adapter.CustomerAdapter;
import com.dorsania.agent.rn.widget.RnLayoutFragment;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.log.KLog;
import com.dorsania.statusbar.KStatusBarUtils;
import com.dorsania.utils.SizeUtils;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for adapter row taps, the "more" row, the explanation row and
 * pull-to-refresh, so the adapter and recycler call straight back into this fragment.
 */
public class HomeCustomerFragment extends RnLayoutFragment implements CustomerAdapter.OnListItemViewsClickListener, CustomerAdapter.OnMoreDataViewsClickListener, CustomerAdapter.OnCustomerExplainClickListener, MultiRecyclerView.LoadingListener {


    @BindView(R.id.recyclerView_payment)
    MultiRecyclerView recyclerViewPayment;
    @BindView(R.id.toolbar)
    KToolBarLayout toolbar;

    private CustomerAdapter customerAdapter;
    /**
     * Holds the rows in display order: one summary entity (type 1) first, then either one type 2
     * entity per recent shop or a single type 3 empty entity.
     */
    private List<CustomerEntity> mDataList;
    /**
     * Set when scrolling hides the toolbar, so it is shown again only once when the list comes
     * back near the top rather than on every small scroll.
     */
    private boolean isLastGone = false;

    public static HomeCustomerFragment newInstance() {
        Bundle args = new Bundle();
        HomeCustomerFragment fragment = new HomeCustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        initRecycleView();
    }

    @Override
    protected void initToolBar(View view) {
        super.initToolBar(view);
        // Makes the toolbar tall enough to sit under the status bar; for example, a 72 px status
        // bar plus 48 dp at density 3 (144 px) gives 216 px, with the top padding pushing the
        // content below the status bar.
        toolbar.getLayoutParams().height = KStatusBarUtils.getStatusBarHeight(getActivity()) + SizeUtils.dp2px(48F);
        toolbar.setRootPadding(0, KStatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
    }

    private void initRecycleView() {
        mDataList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerViewPayment.setLayoutManager(linearLayoutManager);
        customerAdapter = new CustomerAdapter(getActivity(), mDataList);
        recyclerViewPayment.setAdapter(customerAdapter);

        //设置刷新的Gif动画
        recyclerViewPayment.setRefreshingGifNameFromAssets("refreshing.gif");
        recyclerViewPayment.setLoadingListener(this);
        recyclerViewPayment.setPullRefreshEnabled(true);
        // Paging is off, which is why onLoadMore does nothing; the whole list comes from one
        // request.
        recyclerViewPayment.setLoadingMoreEnabled(false);
        recyclerViewPayment.setMinFooterHeight(0);
        customerAdapter.setListItemOnViewsClickListener(this);
        customerAdapter.setAllDataItemOnViewsClickListener(this);
        customerAdapter.setCustomerExplainClickListener(this);
        recyclerViewPayment.setOnIndexScrollListener(new MultiRecyclerView.OnIndexScrollListener() {
            @Override
            public void setActionBarHideOrVisible(int scrollY) {
                // Any scroll past 5 px hides the toolbar. The else branch runs only when it was
                // hidden before, and it restores the toolbar with a transparent background.
                if (scrollY > 5) {
                    toolbar.setVisibility(View.GONE);
                    isLastGone = true;
                } else if (isLastGone) {
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundResource(android.R.color.transparent);
                    isLastGone = false;
                }
            }

            @Override
            public void isShowFirstAndLastVisibleItem(int firstPosition, int lastPosition, int scrollY) {
                // Fades the toolbar only while the row at position 1 is the first visible one.
                // With itemHeight 300 and scrollY 100, alpha is 200, which is raised to 300
                // because it is over 100, giving full opacity 255. With scrollY 250, alpha is 50,
                // which is below 300/5 so it becomes 100, giving 255*100/300 = 85.
                if (firstPosition == 1) {
                    View currentView = recyclerViewPayment.getLayoutManager().findViewByPosition(1);
                    if (currentView != null) {
                        int itemHeight = currentView.getHeight();
                        int alpha = itemHeight - scrollY;
                        // alpha equals itemHeight only when scrollY is 0, so the toolbar stays
                        // transparent both at rest and once the row has nearly scrolled out.
                        if (alpha < 10 || alpha == itemHeight) {
                            toolbar.setBackgroundResource(android.R.color.transparent);
                        } else {
                            toolbar.setBackgroundResource(R.color.colorTheme);
                            if (alpha < itemHeight / 5) {
                                alpha = itemHeight / 3;
                            }
                            if (alpha > 100) {
                                alpha = itemHeight;
                            }
                            toolbar.getBackground().setAlpha((int) (255 * 1.0 * alpha / itemHeight));
                        }
                    }
                } else {
                    toolbar.setBackgroundResource(R.color.colorTheme);
                    toolbar.getBackground().setAlpha(255);
                }
            }

            @Override
            public void refreshHeaderHideComplete() {
                toolbar.setVisibility(View.VISIBLE);
                // With no rows there is nothing behind the toolbar, so it takes the theme color
                // instead of staying transparent.
                if (mDataList.size() == 0) {
                    toolbar.setBackgroundResource(R.color.colorTheme);
                } else {
                    toolbar.setBackgroundResource(android.R.color.transparent);
                }
            }

            @Override
            public void onScrollState(int position, int firstPosition, int lastPosition) {
            }


        });
    }

    /**
     * 获取客户中心信息
     */
    private void requestGetCustomerInfo() {
        PostRequest postRequest = KHttp.post(KPaths.GET_CUSTOMER_INFO);
        postRequest.tag(this);
        postRequest.execute(new getCustomerInfoCallback());
    }


    //列表点击
    @Override
    public void onItemClick(int position) {
        //取出对应的门店编码
        String shopCode = mDataList.get(position).getRecentCusListInfo().getShopCode();
        if (TextUtils.isEmpty(shopCode)) {
            return;
        }
        Intent shopDetailIntent = new Intent(getActivity(), CustomerShopDetailActivity.class);
        shopDetailIntent.putExtra("shopCode", shopCode);
        startActivity(shopDetailIntent);
    }

    //更多点击
    @Override
    public void onMoreDataItemClick(int position) {
        Intent listIntent = new Intent(getActivity(), CustomerShopListActivity.class);
        startActivity(listIntent);
    }

    //本人名下门店客户总数点击
    @Override
    public void onCustomerItemClick(int position) {
        // The dialog passes a null first argument, the fragment manager of the host activity, the
        // explanation text and the button label.
        KDialogFragmentHelper.showSingleBtnDialog(null, getActivity().getSupportFragmentManager(), "本人名下门店客户总数", "我知道了", null);
    }


    @Override
    public void onRefresh() {
        requestGetCustomerInfo();
    }

    @Override
    public void onLoadMore() {

    }

    private class getCustomerInfoCallback extends JsonCallback<EResponse<CustomerInfo>> {

        @Override
        public void onSuccess(Response<EResponse<CustomerInfo>> response) {
            EResponse<CustomerInfo> body = response.body();
            // When the body or its Data is null, the old rows stay as they are and only the
            // refresh animation ends.
            if (body != null && body.Data != null) {
                recyclerViewPayment.setVisibility(View.VISIBLE);
                //门店数据
                CustomerEntity summaryEntity = new CustomerEntity(1, body.Data);
                List<CustomerInfo.RecentCusList> recentCusList = body.Data.getRecentCusList();
                mDataList.clear();
                // The summary is always put at index 0 after clearing, which keeps the fading
                // logic that watches position 1 aligned with the first shop row.
                mDataList.add(0, summaryEntity);
                // A null or empty recent list still yields two rows, the summary and the type 3
                // empty marker.
                if (null == recentCusList || recentCusList.size() == 0) {
                    CustomerEntity emptyEntity = new CustomerEntity(3);
                    mDataList.add(emptyEntity);
                } else {
                    for (int i = 0; i < recentCusList.size(); i++) {
                        CustomerEntity recentEntity = new CustomerEntity(2, recentCusList.get(i));
                        mDataList.add(recentEntity);
                    }
                }
                customerAdapter.notifyDataSetChanged();
            }
            // Ends the pull-to-refresh animation after the adapter has the new rows, or after a
            // reply without them.
            recyclerViewPayment.refreshComplete();
        }

        @Override
        public void onError(Response<EResponse<CustomerInfo>> response) {
            super.onError(response);
            // A toast is shown only when an error text can be taken from the response; the refresh
            // animation is ended in either case.
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
            recyclerViewPayment.refreshComplete();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_customer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the data after returning from the detail or list
        // screens.
        requestGetCustomerInfo();
        KLog.d("====getStatusBarHeight=" + KStatusBarUtils.getStatusBarHeight(getActivity()));
    }
}
