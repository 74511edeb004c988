/*
 * Paged message list with pull-to-refresh and load-more. initView sets up the list and requests
 * page 1. onRefresh and onLoadMore post a delayed request on a shared Handler. isDataOk and
 * setData apply each good response, advance mPageIndex, record mTimeStamp and decide whether more
 * pages remain. Tapping an item with an id marks it read on the server when unread and then
 * navigates to its link, whether the request succeeds or fails.
 */
package com.dorsania.agent.message.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.router.KRouter;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseMultiItemDecoration;
import com.dorsania.agent.common.widget.extend.recyclerview.multi.MultiAdapter;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.message.adapter.MessageAdapter;
import com.dorsania.agent.message.bean.MsgBean;
import com.dorsania.agent.message.bean.RowsBean;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.SizeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 消息列表
 */
public class MessageActivity extends KBasicActivity implements MultiRecyclerView.LoadingListener {

    @BindView(R.id.splicing_view_line)
    MultiRecyclerView mMsgRv;


    /**
     * mPageSize is both the requested page size and the threshold setData uses to judge whether a
     * page was the last. mPageIndex starts at 1, rises after each good page and is reset by
     * onRefresh.
     */
    private int mPageSize = 12;
    private int mPageIndex = 1;
    /**
     * Taken from the KDate of the last good response. It is sent only with load-more requests;
     * page 1 passes 0, which leaves it out.
     */
    private long mTimeStamp;
    private MessageAdapter mAdapter;
    private View mEmptyView;

    @Override

    public int getContentViewLayoutID() {
        return R.layout.activity_message;
    }


    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mMsgRv.setLayoutManager(manager);
        // The adapter starts with no data. It must be set before the first getMsgList call, whose
        // error callback reads mAdapter.getData().
        mAdapter = new MessageAdapter(null);
        mMsgRv.setPullRefreshEnabled(true);
        mMsgRv.setLoadingMoreEnabled(true);
        mMsgRv.setLoadingListener(this);
        mMsgRv.setRefreshingGifNameFromAssets("refreshing.gif");
        mMsgRv.setAdapter(mAdapter);
        mMsgRv.addItemDecoration(new BaseMultiItemDecoration(SizeUtils.dp2px(10)));

        getMsgList(mPageSize, mPageIndex, 0);


        mAdapter.setOnItemClickListener(new MultiAdapter.OnItemClickListener<RowsBean>() {
            @Override
            public void onItemClick(MultiAdapter adapter, View view, int position, RowsBean data) {
                // Items without an id are ignored, with no navigation. setIsRead must stay after
                // updateReading, because updateReading reads isIsRead to decide whether to send
                // the read request; the whole list is then redrawn.
                if (data != null && !TextUtils.isEmpty(data.getId())) {
                    updateReading(data);
                    data.setIsRead(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Called after every response, but the null check adds the empty view only once. Tapping it
     * calls refresh on the list.
     */
    private void setEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, mMsgRv, false);
            mMsgRv.addEmptyView(mEmptyView);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMsgRv.refresh();
                }
            });
        }

    }

    /**
     * For an unread item, posts ids=<id> to SET_MESSAGE_READ and routes to getAndroidLinkUrl in
     * both callbacks. An already read item routes at once. From the item click path the id is
     * always non-empty, so the outer else is not reached there.
     */
    private void updateReading(RowsBean rowsBean) {
        if (!TextUtils.isEmpty(rowsBean.getId())) {
            if (!rowsBean.isIsRead()) {
                KHttp.post(KPaths.SET_MESSAGE_READ)
                        .tag(MessageActivity.this)
                        .params("ids", rowsBean.getId())
                        .execute(new JsonWithDialogCallback<EResponse>(this) { // 发起请求
                            @Override
                            public void onSuccess(Response<EResponse> response) { // 请求成功回调
                                KRouter router = KRouter.with();
                                router.source(MessageActivity.this);
                                router.path(rowsBean.getAndroidLinkUrl());
                                router.navigation();
                            }

                            @Override
                            public void onError(Response<EResponse> response) {
                                super.onError(response);
                                KRouter router = KRouter.with();
                                router.source(MessageActivity.this);
                                router.path(rowsBean.getAndroidLinkUrl());
                                router.navigation();
                            }
                        });
            } else {
                KRouter router = KRouter.with();
                router.source(this);
                router.path(rowsBean.getAndroidLinkUrl());
                router.navigation();
            }
        } else {
            KRouter router = KRouter.with();
            router.source(this);
            router.path(rowsBean.getAndroidLinkUrl());
            router.navigation();
        }
    }

    private void getMsgList(final int pageSize, final int pageIndex, long timeStamp) {
        // isShowLoading is true only while the adapter holds no items; only then is the activity
        // handed to the callback.
        boolean isShowLoading = mAdapter == null || mAdapter.getData().isEmpty();
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        if (timeStamp != 0) {
            params.put("timeStamp", String.valueOf(timeStamp));
        }
        KHttp.post(KPaths.GET_MESSAGE_LIST)
                .tag(this)
                .params(params)
                .execute(new JsonWithDialogCallback<EResponse<MsgBean>>(isShowLoading ? this : null) { // 发起请求
                    @Override
                    public void onSuccess(Response<EResponse<MsgBean>> response) { // 请求成功回调
                        mMsgRv.refreshComplete();
                        // A rejected response (null body, null Data, or Code not 200) leaves the
                        // list, mPageIndex and mTimeStamp unchanged and calls setNoMore(false).
                        if (!isDataOk(response.body(), pageIndex)) {
                            mMsgRv.setNoMore(false);
                        }
                        setEmptyView();
                    }

                    @Override
                    public void onError(Response<EResponse<MsgBean>> response) {
                        super.onError(response);
                        mMsgRv.refreshComplete();
                        // loadMoreComplete is called here only when the list is empty. The
                        // server's error message is shown when it is non-empty.
                        if (mAdapter.getData().isEmpty()) {
                            mMsgRv.loadMoreComplete();
                        }
                        String errMsg = OnErrorUtils.getErrorMsg(response);
                        if (!TextUtils.isEmpty(errMsg)) {
                            KToastUtils.showErrorShort(errMsg);
                        }
                        setEmptyView();
                    }
                });
    }

    /**
     * On Code 200 with Data present, KDate must be non-null, since getTime is called on it.
     */
    private boolean isDataOk(EResponse<MsgBean> data, int pageIndex) {
        if (data == null || data.Data == null || data.Code != 200)
            return false;
        mTimeStamp = data.KDate.getTime();
        int totalNum = data.Data.getTotal();
        setData(pageIndex == 1, data.Data.getRows(), totalNum);
        return true;
    }

    /**
     * Example with mPageSize 12: a refresh returning 12 gives setNoMore(false). A later page of 5
     * gives setNoMore(true). A later page of 0 gives loadMoreComplete. A later full page of 12
     * gives setNoMore(true) only when total also equals 12, since total is compared with this
     * page's length.
     */
    private void setData(boolean isRefresh, List<RowsBean> data, int total) {
        // Incremented before the data is applied, so the next onLoadMore asks for the following
        // page. After a refresh of page 1 it becomes 2.
        mPageIndex++;
        int length = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
            mMsgRv.refreshComplete();
        } else if (length > 0) {
            mAdapter.addData(data);
        }
        if (length < mPageSize) {
            if (isRefresh || length == 0) {
                mMsgRv.loadMoreComplete();
            } else {
                mMsgRv.setNoMore(true);
            }
        } else {
            if (isRefresh || total != length) {
                mMsgRv.setNoMore(false);
            } else {
                mMsgRv.setNoMore(true);
            }
        }
    }

    /**
     * Created on the main thread with the activity, so posted fetches run there. onDestroy removes
     * them, so none runs after destruction.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRefresh() {
        // Reset before posting; the Runnable reads mPageIndex when it runs 500 ms later.
        mPageIndex = 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMsgList(mPageSize, mPageIndex, 0);
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the current mPageIndex and mTimeStamp when it runs, not when it was
                // posted.
                getMsgList(mPageSize, mPageIndex, mTimeStamp);
            }
        }, 500);
    }


}
