/*
 * Shows the user's wallet flow records as a paged list of 15 rows per page, with pull-to-refresh
 * and load-more. initData sets up the list and asks for page 1 with no time stamp. Later refreshes
 * and load-mores send the server date that came back with the last successful page. One callback
 * class handles every response: it fills or extends the list shared with the adapter, switches
 * between the list and the empty-tips view, and closes the indicator chosen by isRefresh.
 */
package com.dorsania.agent.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.wallet.adapter.WalletAccountFlowListAdapter;
import com.dorsania.agent.wallet.entity.WalletFlowData;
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

/**
 * The activity is both the list's loading listener (onRefresh, onLoadMore) and the adapter's
 * row-click listener (onItemClick).
 */
public class WalletAccountFlowListActivity extends KBasicActivity implements MultiRecyclerView.LoadingListener, WalletAccountFlowListAdapter.OnViewsClickListener {

    private WalletAccountFlowListAdapter walletDetailFlowAdapter;
    /**
     * The adapter gets this same list object, so it is only changed in place; it is assigned once,
     * in initRecycleView.
     */
    private List<WalletFlowData.Rows> mDataList;
    /**
     * This is the 1-based page to ask for. onLoadMore raises it first, and onError steps it back
     * to match the rows actually shown.
     */
    private int mPageIndex = 1;
    /**
     * True while a pull refresh is waiting for its answer. It tells the callbacks to close the
     * refresh header instead of the load-more footer.
     */
    private Boolean isRefresh = false;

    @BindView(R.id.recycler_detail_list)
    MultiRecyclerView recyclerDetailList;
    @BindView(R.id.ll_root_empty_tips)
    LinearLayout llRootEmptyTips;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.m_toolbar)
    KToolBarLayout mToolBar;

    /**
     * Holds the KDate of the last successful response and is null until the first one arrives. Its
     * millisecond value goes out as timeStamp on refresh and load-more.
     */
    private Date date;

    @Override
    protected void initView() {
        super.initView();
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        super.initData();
        initRecycleView();
        // A time of 0 sends the first request without any timeStamp parameter.
        requestGetWalletFlowList(0);
    }

    private void initRecycleView() {
        mDataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerDetailList.setLayoutManager(layoutManager);
        walletDetailFlowAdapter = new WalletAccountFlowListAdapter(this, mDataList);
        recyclerDetailList.setAdapter(walletDetailFlowAdapter);
        walletDetailFlowAdapter.setOnViewsClickListener(this);
        recyclerDetailList.setLoadingListener(this);
        recyclerDetailList.setRefreshingGifNameFromAssets("refreshing.gif");
        recyclerDetailList.setPullRefreshEnabled(true);
    }

    private void requestGetWalletFlowList(long time) {

        // A time of 0 means only paging parameters are sent. Any other value is added as timeStamp
        // next to them.
        if (time == 0) {
            PostRequest<EResponse<WalletFlowData>> getWalletFlowListRequest = KHttp.post(KPaths.GET_USER_FLOW_LIST)
                    .params("pageSize", 15)
                    .params("pageIndex", mPageIndex);

            getWalletFlowListRequest.tag(this).execute(new getWalletFlowListCallback(this));
        } else {
            PostRequest<EResponse<WalletFlowData>> getWalletFlowListRequest = KHttp.post(KPaths.GET_USER_FLOW_LIST)
                    .params("pageSize", 15)
                    .params("pageIndex", mPageIndex)
                    .params("timeStamp", time);

            getWalletFlowListRequest.tag(this).execute(new getWalletFlowListCallback(this));
        }
    }

    private class getWalletFlowListCallback extends JsonWithDialogCallback<EResponse<WalletFlowData>> {

        public getWalletFlowListCallback(KBasicActivity basicActivity) {
            super(basicActivity);
        }

        @Override
        public void onSuccess(Response<EResponse<WalletFlowData>> response) {
            EResponse<WalletFlowData> walletFlowData = response.body();
            if (walletFlowData != null && walletFlowData.Data != null) {
                // Page 1 replaces the whole list, as on first load and on refresh. Later pages are
                // appended to it.
                if (mPageIndex == 1) {
                    mDataList.clear();
                }
                mDataList.addAll(walletFlowData.Data.getRows());
                walletDetailFlowAdapter.notifyDataSetChanged();
                // The empty view depends on the whole list, not on this page. A load-more page
                // with no rows leaves the earlier rows on screen.
                if (mDataList.size() == 0) {
                    llRootEmptyTips.setVisibility(View.VISIBLE);
                    tvEmptyText.setText("暂无明细记录");
                    recyclerDetailList.setVisibility(View.GONE);
                } else {
                    llRootEmptyTips.setVisibility(View.GONE);
                    recyclerDetailList.setVisibility(View.VISIBLE);
                }

                // A page with fewer than 15 rows marks the end of the list. A full page re-opens
                // loading only after page 1; on page 1 the footer state is left as it was.
                if (walletFlowData.Data.getRows().size() < 15) {
                    recyclerDetailList.setNoMore(true);
                } else {
                    if (mPageIndex > 1)
                        recyclerDetailList.setNoMore(false);
                }

                // This date is kept for the timeStamp of the next refresh or load-more.
                date = walletFlowData.KDate;

                // Only a first-page answer to a pull refresh closes the refresh header here.
                if (mPageIndex == 1) {
                    if (isRefresh) {
                        recyclerDetailList.refreshComplete();
                        isRefresh = false;
                    }
                }
            } else {
                // A success without Data is handled as a failure.
                onError(response);
            }
        }

        @Override
        public void onError(Response<EResponse<WalletFlowData>> response) {
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg))
                ToastUtils.showShort(errorMsg);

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
        // Refresh restarts at page 1, so the success callback clears the list before adding rows.
        mPageIndex = 1;
        isRefresh = true;
        requestGetWalletFlowList(TimeUtils.date2Millis(date));
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. A failed load brings it back in onError.
        mPageIndex++;
        isRefresh = false;
        requestGetWalletFlowList(TimeUtils.date2Millis(date));
        KLog.d("onLoadMore==" + mPageIndex);
    }

    @Override
    public void onItemClick(int position) {
        // The adapter shows mDataList with no header entry, so the position indexes it directly.
        KActivityUtils.startWalletDetailInfoActivity(this, mDataList.get(position));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the views of this activity's content layout.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_wallet_account_flow_list;
    }

}
