/*
 * Lists withdrawal records in a pull-to-refresh, load-more recycler and opens the detail screen
 * for a tapped row. initData sets up the recycler and posts page 1 without a timestamp; onRefresh
 * and onLoadMore post later pages with the server time saved from the last success. The shared
 * callback appends each page into mDataList, which the adapter also holds, switches between the
 * list and the empty tips, and drives the no-more, refresh and load-more states. mPageIndex and
 * isRefresh are set by the listeners before each request and read back by the callback.
 */
package com.dorsania.agent.withdraw;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.withdraw.adapter.WithdrawDetailListAdapter;
import com.dorsania.agent.withdraw.entity.WithdrawData;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.log.KLog;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 提现列表
 */
public class WithdrawDetailListActivity extends KBasicActivity implements MultiRecyclerView.LoadingListener, WithdrawDetailListAdapter.OnViewsClickListener {


    /**
     * Given the same mDataList instance at creation and reports row taps back through onItemClick.
     */
    private WithdrawDetailListAdapter withdrawDetailFlowAdapter;
    /**
     * Grows page by page and is cleared only when page 1 arrives; onItemClick indexes into it, so
     * its order is the order shown.
     */
    private List<WithdrawData.Rows> mDataList;
    /**
     * The page number starts at 1. Refresh resets it to 1 and load-more increments it before the
     * request; a failed request sets it back to the pages shown.
     */
    private int mPageIndex = 1;
    /**
     * True while a pull-to-refresh is in flight; onRefresh sets it, onLoadMore clears it, and
     * onError clears it after closing the header.
     */
    private Boolean isRefresh = false;
    /**
     * Server time from the last successful response; it is sent as the timeStamp parameter on
     * refresh and load-more.
     */
    private Date date;

    MultiRecyclerView recyclerDetailList;
    LinearLayout llRootEmptyTips;


    @Override
    protected void initData() {
        super.initData();
        getWindow().setBackgroundDrawable(null);
        initRecycleView();
        // The first load sends no timeStamp, because no response has given a server time yet.
        requestGeWithdrawList(0);
    }

    private void initRecycleView() {
        mDataList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerDetailList.setLayoutManager(linearLayoutManager);
        withdrawDetailFlowAdapter = new WithdrawDetailListAdapter(this, mDataList);
        recyclerDetailList.setAdapter(withdrawDetailFlowAdapter);
        withdrawDetailFlowAdapter.setOnViewsClickListener(this);
        recyclerDetailList.setLoadingListener(this);
        // Loads the refresh animation from the assets file of that name.
        recyclerDetailList.setRefreshingGifNameFromAssets("refreshing.gif");
        recyclerDetailList.setPullRefreshEnabled(true);
    }

    /**
     * Both branches post the same page size of 15 and the current mPageIndex; only a non-zero
     * timeStamp adds the extra parameter.
     */
    private void requestGeWithdrawList(long timeStamp) {
        if (timeStamp == 0) {
            PostRequest<EResponse<WithdrawData>> request = KHttp.post(KPaths.GET_WITHDRAW_DEPOSIT_LIST)
                    .params("pageSize", 15)
                    .params("pageIndex", mPageIndex)
                    .tag(this);
            request.execute(new getWithdrawCallback(this));
        } else {
            PostRequest<EResponse<WithdrawData>> request = KHttp.post(KPaths.GET_WITHDRAW_DEPOSIT_LIST)
                    .params("pageSize", 15)
                    .params("pageIndex", mPageIndex)
                    .params("timeStamp", timeStamp)
                    .tag(this);
            request.execute(new getWithdrawCallback(this));
        }
    }

    private class getWithdrawCallback extends JsonWithDialogCallback<EResponse<WithdrawData>> {

        public getWithdrawCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<WithdrawData>> response) {
            EResponse<WithdrawData> body = response.body();
            if (body != null) {
                if (body != null && body.Data != null) {
                    if (mPageIndex == 1) {
                        mDataList.clear();
                    }
                    // The rows are appended before the adapter is told, and the whole accumulated
                    // list is passed rather than just the new page.
                    mDataList.addAll(body.Data.getRows());
                    withdrawDetailFlowAdapter.addData(mDataList);
                    if (mDataList.size() == 0) {
                        llRootEmptyTips.setVisibility(View.VISIBLE);
                        recyclerDetailList.setVisibility(View.GONE);
                    } else {
                        llRootEmptyTips.setVisibility(View.GONE);
                        recyclerDetailList.setVisibility(View.VISIBLE);
                    }

                    // A page of fewer than 15 rows ends paging; a full page re-enables load-more
                    // only after page 1, so a full first page leaves the flag as it was.
                    if (body.Data.getRows().size() < 15) {
                        recyclerDetailList.setNoMore(true);
                    } else {
                        if (mPageIndex > 1) {
                            recyclerDetailList.setNoMore(false);
                        }
                    }
                    // Saved for the next refresh or load-more request, whatever page this was.
                    date = body.KDate;
                    // Closes the header only for a refresh; isRefresh stays true here until the
                    // next onLoadMore or onError.
                    if (mPageIndex == 1 && isRefresh) {
                        recyclerDetailList.refreshComplete();
                    }
                } else {
                    // A success without Data is handled as a failure.
                    onError(response);
                }
            }
        }

        /**
         * With 30 rows shown the index becomes (30 + 14) / 15 = 2, so the next load-more asks for
         * page 3 again; with 31 rows it becomes 3, and with none it falls back to 1.
         */
        @Override
        public void onError(Response<EResponse<WithdrawData>> response) {
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                KToastUtils.showErrorLong(errorMsg);
            }
            // Same visibility switch as onSuccess, based on rows already held, so earlier pages
            // stay visible after a failed load-more.
            if (mDataList.size() == 0) {
                llRootEmptyTips.setVisibility(View.VISIBLE);
                recyclerDetailList.setVisibility(View.GONE);
            } else {
                llRootEmptyTips.setVisibility(View.GONE);
                recyclerDetailList.setVisibility(View.VISIBLE);
            }
            // The page index goes back to the pages shown (15 rows each), so the next load-more
            // asks for the page that failed; the refresh header or the load-more footer closes.
            mPageIndex = Math.max(1, (mDataList.size() + 14) / 15);
            if (isRefresh) {
                recyclerDetailList.refreshComplete();
                isRefresh = false;
            } else {
                recyclerDetailList.loadMoreComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes onSuccess clear mDataList before adding the new rows.
        mPageIndex = 1;
        isRefresh = true;
        requestGeWithdrawList(TimeUtils.date2Millis(date));
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onError sets it back if this page fails.
        mPageIndex++;
        isRefresh = false;
        requestGeWithdrawList(TimeUtils.date2Millis(date));
        KLog.d("onLoadMore==" + mPageIndex);
    }

    @Override
    public void onItemClick(int position) {
        // position must index mDataList; the row's application id becomes the id the detail screen
        // requests.
        KActivityUtils.startWithdrawDetailInfoActivity(this, mDataList.get(position).getApplicationID(), false);
    }

    @Override
    public int getContentViewLayoutID() {
        // Layout whose view ids WithdrawDetailListActivity_ViewBinding looks up.
        return R.layout.activity_withdral_detail_list;
    }
}
