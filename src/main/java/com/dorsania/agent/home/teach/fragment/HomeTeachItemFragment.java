/*
 * Shows one paged list of course videos, loaded from the server by type, or by keyword when one
 * was passed. onLazyInitView reads the arguments and loads page 1 unless rows are already present.
 * Pull to refresh and load more both call getData after a 500 ms delay on handler, and setData
 * appends or replaces rows and sets the list's no-more state. pageIndex, mTimeStamp and mTotal are
 * shared between these calls; with the rows, they are saved to the instance state and fed back
 * through setData on restore. Tapping a row opens its course URL in a web view activity.
 */
package com.dorsania.agent.home.teach.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicFragment;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseMultiItemDecoration;
import com.dorsania.agent.common.widget.extend.recyclerview.multi.MultiAdapter;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.home.teach.adapter.TeachItemAdapter;
import com.dorsania.agent.home.teach.bean.HomeTeachBean;
import com.dorsania.agent.home.teach.bean.HomeTeachListBean;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.base.Request;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTeachItemFragment extends KBasicFragment implements
        MultiRecyclerView.LoadingListener {

    MultiRecyclerView mHomeTeachRv;

    /**
     * Next page to request, starting at 1; setData advances it after each page and onRefresh
     * resets it.
     */
    private int pageIndex = 1;
    /**
     * Rows per request; a page shorter than this is treated as the last one.
     */
    private int pageSize = 6;
    /**
     * Time taken from the KDate of the last successful response and sent as timeStamp on load more
     * only; 0 means none is known.
     */
    private long mTimeStamp;
    private TeachItemAdapter mItemAdapter;
    private View mEmptyView;
    private String mType;
    private String mKeyWord;
    /**
     * Total row count from the last successful response; it is compared in setData and saved with
     * the instance state.
     */
    private int mTotal;

    /**
     * Runs the delayed refresh and load-more requests; onDestroy drops any that are still pending.
     */
    private Handler handler = new Handler();

    public static HomeTeachItemFragment newInstance(String itemType, String keyWord) {
        Bundle args = new Bundle();
        args.putString("type", itemType);
        args.putString("keyWord", keyWord);
        HomeTeachItemFragment fragment = new HomeTeachItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mHomeTeachRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no rows; rows arrive only through setData.
        mItemAdapter = new TeachItemAdapter(null);
        initEmptyView();
        mHomeTeachRv.setAdapter(mItemAdapter);
        // Adds 10dp of spacing between rows.
        mHomeTeachRv.addItemDecoration(new BaseMultiItemDecoration(SizeUtils.dp2px(10)));

        // 设置RefreshHeader的GIF图片，从assets中读取的图片名
        mHomeTeachRv.setRefreshingGifNameFromAssets("refreshing.gif");
        mHomeTeachRv.setPullRefreshEnabled(true);
        mHomeTeachRv.setLoadingMoreEnabled(true);
        mHomeTeachRv.setLoadingListener(this);
        mHomeTeachRv.setMinFooterHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mItemAdapter.setOnItemClickListener(new MultiAdapter.OnItemClickListener<HomeTeachBean>() {
            @Override
            public void onItemClick(MultiAdapter mAdapter, View view, int position, HomeTeachBean data) {
                // A null row, or a fragment no longer attached to an activity, ends the click
                // without opening anything.
                if (data == null || HomeTeachItemFragment.this.getActivity() == null) {
                    return;
                }
                KActivityUtils.startEWebViewActivity(HomeTeachItemFragment.this.getActivity(), data.getCourseUrl());
            }
        });
    }

    private void initEmptyView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_empty, mHomeTeachRv, false);
        // The list shows this view as its empty view, and tapping it calls the list's refresh.
        mHomeTeachRv.addEmptyView(view);
        mEmptyView = mHomeTeachRv.getEmptyView();
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeTeachRv.refresh();
            }
        });
    }


    /**
     * Changes the empty view's picture and text; callers switch between the no-product version and
     * the load-error version.
     */
    public void setEmptyView(@DrawableRes int resId, String msg) {
        if (mEmptyView == null || mEmptyView.getContext() == null) {
            return;
        }

        ImageView imageView = mEmptyView.findViewById(R.id.image);
        TextView textView = mEmptyView.findViewById(R.id.text);
        imageView.setBackground(ContextCompat.getDrawable(mEmptyView.getContext(), resId));
        textView.setText(msg);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_teach_item;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // Refresh and load more send these too, also when the rows were restored.
        mType = getArguments().getString("type", "");
        mKeyWord = getArguments().getString("keyWord", "");
        // A non-empty adapter skips the first request so the rows already shown are kept.
        if (mItemAdapter.getData().isEmpty() == false) {
            return;
        }

        //发送网络请求
        getData(mType, mKeyWord, pageIndex, pageSize, 0L);
    }

    private void getData(String type, String keyWord, final int currentIndex, int pageSize, long timeStamp) {
        Map<String, String> params = new HashMap<>();
        // A keyword takes the place of the type, so only one of keyWord and type is sent.
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyWord", keyWord);
        } else {
            params.put("type", type);
        }
        params.put("pageIndex", String.valueOf(currentIndex));
        params.put("pageSize", String.valueOf(pageSize));

        // A zero timestamp, as on the first load and on refresh, leaves the parameter out.
        if (timeStamp != 0) {
            params.put("timeStamp", String.valueOf(timeStamp));
        }


        // The loading dialog is shown only while the list has no child views, so pulling to
        // refresh or loading more over existing rows does not show it.
        final boolean isOpenDialog = mHomeTeachRv.getChildCount() > 0 ? false : true;

        Request request = KHttp.post(KPaths.GET_AGENT_COURSES_LIST);
        request.tag(this);
        request.params(params)
                .execute(
                        new JsonCallback<EResponse<HomeTeachListBean>>() {

                            @Override
                            public void onStart(Request<EResponse<HomeTeachListBean>, ? extends Request> request) {
                                super.onStart(request);
                                if (isOpenDialog) {
                                    showLoadingDialog();
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess(Response<EResponse<HomeTeachListBean>> response) {
                                // Ends the pull-to-refresh state whatever the body holds.
                                mHomeTeachRv.refreshComplete();
                                if (response != null && response.code() == 200 && response.body() != null
                                        && response.body().Data != null) {
                                    HomeTeachListBean resultBean = response.body().Data;
                                    // A missing KDate keeps the previous timestamp for the next
                                    // load more.
                                    if (response.body().KDate != null) {
                                        mTimeStamp = response.body().KDate.getTime();
                                    }
                                    List<HomeTeachBean> rows = resultBean.getRows();
                                    mTotal = resultBean.getTotal();
                                    // currentIndex is the page this request asked for, so only
                                    // page 1 replaces the rows; later pages append.
                                    HomeTeachItemFragment.this.setData(currentIndex == 1, rows, mTotal);
                                }
                                // Runs after every success, usable or not, and switches the empty
                                // view to the no-product version in place of any earlier error
                                // version.
                                setEmptyView(R.drawable.svg_ic_no_product, getString(R.string.hint_no_product));
                            }

                            @Override
                            public void onError(Response<EResponse<HomeTeachListBean>> response) {
                                super.onError(response);
                                mHomeTeachRv.refreshComplete();
                                // The load-more footer is reset only when no rows are shown.
                                if (mItemAdapter.getData().isEmpty()) {
                                    mHomeTeachRv.loadMoreComplete();
                                }

                                setEmptyView(R.drawable.svg_ic_error_loading, getString(R.string.error_loading_hint));

                                String error = OnErrorUtils.getErrorMsg(response);
                                if (!TextUtils.isEmpty(error)) {
                                    KToastUtils.showErrorShort(error);
                                }
                            }
                        });
    }

    private void setData(boolean isRefresh, List<HomeTeachBean> data, int total) {
        // Advanced even when the page came back empty, so the next load more asks for the
        // following page.
        pageIndex++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mItemAdapter.setNewData(data);
            mHomeTeachRv.refreshComplete();
        } else if (size > 0) {
            mItemAdapter.addData(data);
        }

        // With pageSize 6, a refresh returning 4 rows, or any page returning 0 rows, only ends the
        // loading state. A later page of 3 rows marks the list as having no more.
        if (size < pageSize) {
            // 第一页如果不够一页就不显示没有更多数据布局
            if (isRefresh || size == 0) {
                mHomeTeachRv.loadMoreComplete();
            } else {
                mHomeTeachRv.setNoMore(true);
            }
            return;
        }
        // A full later page whose size equals the reported total also ends the list: 6 rows with a
        // total of 6 sets no more.
        if(!isRefresh && total == size) {
            mHomeTeachRv.setNoMore(true);
            return;
        }

        // Any other full page re-enables load more.
        mHomeTeachRv.setNoMore(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback, so no delayed request runs after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRefresh() {
        // pageIndex is reset at once, but the request itself goes out 500 ms later on handler.
        pageIndex = 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(mType, mKeyWord, pageIndex, pageSize, 0L);
            }
        },500);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the current pageIndex and the timestamp from the last success.
                getData(mType, mKeyWord, pageIndex, pageSize, mTimeStamp);
            }
        },500);
    }


    /**
     * Rows read back from the saved state; set only in onViewStateRestored.
     */
    private List<HomeTeachBean> data;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!mItemAdapter.getData().isEmpty()) {
            // All shown rows are stored as one JSON string; an empty list stores nothing, so
            // restore finds the empty default.
            outState.putString("itemAdapterData", new Gson().toJson(mItemAdapter.getData()));
        }
        outState.putInt("pageIndex", pageIndex);
        outState.putLong("mTimeStamp", mTimeStamp);
        outState.putInt("Total", mTotal);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        String retJson = savedInstanceState.getString("itemAdapterData","");
        if(!TextUtils.isEmpty(retJson)) {
            data = new Gson().fromJson(retJson, new TypeToken<List<HomeTeachBean>>() {
            }.getType());
        }
        mTimeStamp = savedInstanceState.getLong("mTimeStamp", 0L);
        // A missing value falls back to page 1.
        pageIndex = savedInstanceState.getInt("pageIndex", 1);
        mTotal = savedInstanceState.getInt("Total", 0);
        // With no saved rows, the empty view is switched to the no-product version.
        if (data == null || data.isEmpty()) {
            setEmptyView(R.drawable.svg_ic_no_product, getString(R.string.hint_no_product));
        }
        // Steps pageIndex back so that the increment in setData returns it to the saved value. A
        // saved 3 becomes 2, the rows are handled as a later page, and pageIndex ends at 3 again.
        // A saved 2 becomes 1, and the rows are handled as a refresh.
        pageIndex--;
        setData(pageIndex == 1, data, mTotal);

    }
}
