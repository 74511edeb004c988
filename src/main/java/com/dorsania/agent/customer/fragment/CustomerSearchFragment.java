/*
 * Runs a paged customer search and switches one screen area between three views: the stored search
 * history, the result list and a no-results message. A search from the host, a history tap, a
 * pull, a load-more or a returning detail screen all go through requestKeyWordSearchResult, which
 * posts the page and keyword. The callback then fills mDataList, picks the visible view and ends
 * the pull. mPageIndex, isRefresh, mTimeStamp, date and lastRequestKeyWord are shared between
 * these entry points and the callback, so each entry point sets the page and the refresh flag
 * before posting.
 */
package com.dorsania.agent.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.KBasicFragment;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.customer.activity.CustomerShopDetailActivity;
import com.dorsania.agent.customer.adapter.CustomerUserListAdapter;
import com.dorsania.agent.customer.adapter.SearchHistoryAdapter;
import com.dorsania.agent.customer.config.CustomerConfig;
import com.dorsania.agent.customer.entity.CustomUserInfoData;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.request.base.Request;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.log.KLog;
import com.dorsania.utils.StringUtils;
import com.dorsania.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CustomerSearchFragment extends KBasicFragment implements MultiRecyclerView.LoadingListener {

    MultiRecyclerView mMrvResult;
    TextView tvHistoryTip;
    ImageView ivHistoryClear;
    RecyclerView rcvHistory;
    TextView tvEmptySearchKeywordTextTip;
    LinearLayout llSearchKeywordEmptyRoot;
    ConstraintLayout clSearchRoot;

    private CustomerUserListAdapter mCustomerUserAdapter;
    private SearchHistoryAdapter mHistoryAdapter;

    /**
     * One-based page number sent as pageIndex; it is reset to 1 for every new search and pull,
     * raised by load-more and lowered again if that load fails.
     */
    private int mPageIndex = 1;

    /**
     * Server time of the last successful reply; pull and load-more pass its millis only to decide
     * whether a timeStamp parameter is sent.
     */
    private Date date;
    /**
     * True only from the start of a pull until its reply or failure, so the callback knows to end
     * the refresh animation.
     */
    private Boolean isRefresh = false;
    /**
     * Server time of the latest first page; this value, not date, is what goes out as timeStamp on
     * later requests.
     */
    private long mTimeStamp;
    private ArrayList<CustomUserInfoData.Rows> mDataList = new ArrayList<>();
    private List<String> mHistoryDataList = new ArrayList<>();

    /**
     * Keyword of the last request that had one; pull, load-more and the detail-screen return reuse
     * it, and the no-results message shows it.
     */
    private String lastRequestKeyWord;
    private OnCustomerSearchListener mListener;

    public interface OnCustomerSearchListener {

        /**
         * 设置标题
         */
        void setCenterText(String msg);

        /**
         * 软键盘回车监听事件
         */
        void onEditTextSearchContent(String content);

        /**
         * 返回键监听
         */
        void onBackKeyPress();
    }

    public static CustomerSearchFragment newInstance() {
        Bundle args = new Bundle();
        CustomerSearchFragment fragment = new CustomerSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_fragment_search;
    }

    @Override
    protected void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        initMrvView();
    }

    private void initMrvView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMrvResult.setLayoutManager(layoutManager);

        mCustomerUserAdapter = new CustomerUserListAdapter(getActivity(), mDataList);
        mMrvResult.setAdapter(mCustomerUserAdapter);
        mMrvResult.setLoadingListener(this);
        mMrvResult.setRefreshingGifNameFromAssets("refreshing.gif");
        mMrvResult.setPullRefreshEnabled(true);
        // Tapping a result opens its shop detail with request code 1, unless the row has no shop
        // code; onActivityResult reloads the list when that screen ends with RESULT_OK.
        mCustomerUserAdapter.setOnViewsClickListener(((position) -> {
            String shopCode = mDataList.get(position).getShopCode();
            if (TextUtils.isEmpty(shopCode)) {
                return;
            }
            Intent intent = new Intent(getActivity(), CustomerShopDetailActivity.class);
            intent.putExtra("shopCode", shopCode);
            startActivityForResult(intent, 1);
        }));
    }

    @Override
    protected void initData() {
        super.initData();
        initSearchHistoryList();
    }

    /**
     * Handles the reply for every kind of request; it tells a first page from later pages by
     * mPageIndex and a pull from other requests by isRefresh, both read when the reply arrives.
     */
    private class getCustomerUserListCallback extends JsonWithDialogCallback<EResponse<CustomUserInfoData>> {

        public getCustomerUserListCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<CustomUserInfoData>> response) {
            EResponse<CustomUserInfoData> body = response.body();
            // A reply without body or Data leaves the list and the views unchanged, and ends a pull.
            if (body == null || body.Data == null) {
                if (isRefresh) {
                    mMrvResult.refreshComplete();
                    isRefresh = false;
                }
                return;
            }
            if (mListener != null) {
                mListener.setCenterText("搜索结果");
            }
            ArrayList<CustomUserInfoData.Rows> customRows = (ArrayList<CustomUserInfoData.Rows>) body.Data.getRows();

            // On page 1 the old rows are dropped and the reply's server time is kept, so a new
            // search or pull replaces the list while later pages append.
            if (mPageIndex == 1) {
                mTimeStamp = body.KDate.getTime();
                mDataList.clear();
            }

            mDataList.addAll(customRows);
            mCustomerUserAdapter.notifyDataSetChanged();

            // A list still empty after this reply shows the no-results message for
            // lastRequestKeyWord; otherwise the history and empty views are hidden and the results
            // shown.
            if (mDataList.size() == 0) {
                showKeyWordEmptyView();
            } else {
                hideHistoryView();
            }

            // Requests always ask for 15 rows, so a page size under 15 stops load-more, and a full
            // page, the first of a new search too, clears the no-more flag again.
            if (body.Data.getPageSize() < 15) {
                mMrvResult.setNoMore(true);
            } else {
                mMrvResult.setNoMore(false);
            }

            date = body.KDate;

            // Only a pull sets isRefresh, and a pull always asks for page 1, so this ends its
            // animation.
            if (mPageIndex == 1 && isRefresh) {
                mMrvResult.refreshComplete();
                isRefresh = false;
            }
        }

        @Override
        public void onError(Response<EResponse<CustomUserInfoData>> response) {
            super.onError(response);
            String message = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(message)) {
                KToastUtils.showErrorShort(message);
            }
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

    /**
     * Always asks for 15 rows at mPageIndex; the timeStamp argument only gates the parameter, and
     * any nonzero value sends the stored mTimeStamp. Example: a new search passes 0, so no
     * timeStamp goes out; its reply stores KDate as mTimeStamp, and the next load-more passes the
     * millis of date and sends page 2 with that mTimeStamp.
     */
    private void requestKeyWordSearchResult(Long timeStamp, String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(15));
        map.put("pageIndex", String.valueOf(mPageIndex));
        if (timeStamp != 0) {
            map.put("timeStamp", String.valueOf(mTimeStamp));
        }
        // An empty keyword sends no keyword and leaves lastRequestKeyWord as it was.
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);

            lastRequestKeyWord = keyword;
        }

        KHttp.post(KPaths.GET_CUSTOMER_USER_LIST)
                .params(map)
                .tag(this)
                .execute(new getCustomerUserListCallback((KBasicActivity) getActivity()));
    }

    private void hideHistoryView() {
        mMrvResult.setVisibility(View.VISIBLE);
        clSearchRoot.setVisibility(View.GONE);
        llSearchKeywordEmptyRoot.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        isRefresh = true;

        requestKeyWordSearchResult(TimeUtils.date2Millis(date), lastRequestKeyWord);
    }

    /**
     * Load-more raises the page before posting; onError lowers it again on failure so the same
     * page is asked for next time.
     */
    @Override
    public void onLoadMore() {
        mPageIndex++;
        isRefresh = false;

        requestKeyWordSearchResult(TimeUtils.date2Millis(date), lastRequestKeyWord);
        KLog.d("onLoadMore==" + mPageIndex);
    }

    /**
     * Bound to the clear icon by the binding class; it clears the stored history and empties the
     * shown list in place, since the adapter holds that same list.
     */
    public void onViewClicked() {
        CustomerConfig.getInstance().clearSearchHistory();
        mHistoryDataList.clear();
        mHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * The history is loaded before the adapter is created on mHistoryDataList, which later updates
     * change in place rather than replace.
     */
    private void initSearchHistoryList() {
        updateHistoryData();

        mHistoryAdapter = new SearchHistoryAdapter(getActivity(), mHistoryDataList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rcvHistory.setLayoutManager(manager);
        rcvHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnViewsClickListener(content -> {
            if (mListener != null) {
                mListener.onEditTextSearchContent(content);
            }

            // A history tap starts a new search: page 1, no pull, no timeStamp.
            isRefresh = false;
            mPageIndex = 1;
            requestKeyWordSearchResult(0L, content);
        });
    }

    private void updateHistoryData() {
        List<String> searchHistory = CustomerConfig.getInstance().getHistoryRecords();
        // The stored records are reversed before display, so they appear in the opposite of their
        // stored order.
        Collections.reverse(searchHistory);
        mHistoryDataList.clear();
        mHistoryDataList.addAll(searchHistory);
    }

    private void showKeyWordEmptyView() {
        llSearchKeywordEmptyRoot.setVisibility(View.VISIBLE);
        tvEmptySearchKeywordTextTip.setText(String.format("关键词\"%s\"未搜索到\n 任何客户信息，请更换关键词试试", lastRequestKeyWord));
        clSearchRoot.setVisibility(View.GONE);
        mMrvResult.setVisibility(View.GONE);
    }

    public void requestSearchResult(String searchKeyword) {
        isRefresh = false;
        mPageIndex = 1;

        requestKeyWordSearchResult(0L, searchKeyword);
    }

    /**
     * Reloads page 1 of the last keyword with no pull and no timeStamp; it runs when the shop
     * detail screen returns OK.
     */
    public void refreshDataByTagChanged() {
        isRefresh = false;
        mPageIndex = 1;
        requestKeyWordSearchResult(0L, lastRequestKeyWord);
    }

    /**
     * Back steps from the results or the no-results message to the history view; from the history
     * view it passes back to the host and sets the list title.
     */
    public void onBackPress() {
        if (clSearchRoot.getVisibility() == View.VISIBLE) {
            if (mListener != null) {
                mListener.onBackKeyPress();
                mListener.setCenterText("客户列表");
            }
        } else {
            mMrvResult.setVisibility(View.GONE);
            clSearchRoot.setVisibility(View.VISIBLE);
            llSearchKeywordEmptyRoot.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.setCenterText("搜索客户");
            }
        }
    }

    public void setOnCustomerSearchListener(OnCustomerSearchListener onCustomerSearchListener) {
        this.mListener = onCustomerSearchListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result triggers a reload, and request code 1 is the shop detail screen
        // started from a result tap.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1: {
                refreshDataByTagChanged();
                break;
            }
            default:
        }
    }
}
