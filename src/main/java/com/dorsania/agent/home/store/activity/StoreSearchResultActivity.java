/*
 * Shows the store search results for a keyword passed in the launching Intent's extras.
 * getBundleExtras reads the keyword, initView prepares the list, its hidden empty view and a
 * footer, and initData sends a single POST for the first page of ten shops. The response callback
 * fills the adapter, shows the count title and footer, or switches to the empty state when nothing
 * matched. The back icon, cancel text, clear icon, system back and toolbar left icon all end in
 * onViewClicked, which finishes with RESULT_OK and extras telling the caller whether the search
 * was cancelled or cleared.
 */
package com.dorsania.agent.home.store.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.toolbar.AbsToolbarCallback;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.home.store.adapter.StoreSearchAdapter;
import com.dorsania.agent.home.store.bean.StoreSearchBean;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.request.base.Request;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.SizeUtils;

import java.util.List;

public class StoreSearchResultActivity extends KBasicActivity {

    @BindView(R.id.toolbar)
    KToolBarLayout mToolbar;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_search_cancel)
    TextView mTvSearchCancel;
    @BindView(R.id.tv_search_count)
    TextView mTvSearchCount;
    @BindView(R.id.ll_search_title)
    LinearLayout mLlSearchTitle;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;
    @BindView(R.id.iv_clear_search)
    ImageView mIvClearSearch;
    /**
     * Stays null when no extras bundle arrives. It is shown in the search box and inserted into
     * the no-result message.
     */
    private String mKeyword;
    private StoreSearchAdapter mSearchAdapter;
    /**
     * The adapter's empty view, kept so showEmptyView can set its message later. It stays null if
     * the adapter returns none.
     */
    private View mEmptyView;
    /**
     * Replaced by the server's total count on each usable response, so 10 only shows if the count
     * title appears before any response.
     */
    private int mSearchCount = 10;//接口返回条数
    /**
     * Inflated once in initView and attached only when a response returns a full page.
     */
    private View mFooterView;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_store_search_result;
    }

    @Override
    protected void getBundleExtras(@Nullable Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            // A missing key gives "" rather than null.
            mKeyword = extras.getString("keyword", "");
        }
    }

    @Override
    protected void initView() {
        mTvSearch.setText(mKeyword);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts without data; the list is filled only by setNewData in the request
        // callback.
        mSearchAdapter = new StoreSearchAdapter(null);
        mSearchAdapter.setEmptyView(R.layout.layout_empty_view, mRvSearch);
        mFooterView = LayoutInflater.from(mRvSearch.getContext()).inflate(R.layout.layout_footer_store_search, mSearchAdapter.getFooterLayout());
        // The empty view stays off until a response proves the list empty, so no "no results"
        // message flashes while loading.
        mSearchAdapter.isUseEmpty(false);
        if(mSearchAdapter.getEmptyView() != null) {
            mEmptyView = mSearchAdapter.getEmptyView();
            TextView emptyTextTv = mEmptyView.findViewById(R.id.tv_empty_text);
            if(emptyTextTv != null) {
                // Only the left compound drawable is replaced, sized to a 15dp square; top, right
                // and bottom are kept. setCompoundDrawables uses the drawable's bounds as given,
                // hence setBounds first. A null drawable simply clears the left slot.
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_empty_no_order);
                Drawable[] compoundDrawables = emptyTextTv.getCompoundDrawables();
                if(drawable != null) {
                    drawable.setBounds(0,0, SizeUtils.dp2px(15f),SizeUtils.dp2px(15f));
                }
                emptyTextTv.setCompoundDrawables(drawable,compoundDrawables[1],compoundDrawables[2],compoundDrawables[3]);
            }
        }
        mRvSearch.setAdapter(mSearchAdapter);

        // The toolbar's left icon reuses the cancel text's click, so it returns the same result as
        // tapping cancel.
        mToolbar.setToolbarCallback(new AbsToolbarCallback() {
            @Override
            public void onLeftIconClick() {
                mTvSearchCancel.performClick();
            }
        });
    }

    @Override
    protected void initData() {
        getShopData(mKeyword);
    }

    /**
     * All three exits return RESULT_OK. key_is_cancel is true only for the cancel text, and only
     * the clear icon adds key_is_clear true.
     */
    @OnClick({R.id.iv_back, R.id.tv_search_cancel, R.id.iv_clear_search})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                intent.putExtra("key_is_cancel", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_search_cancel:
                intent.putExtra("key_is_cancel", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_clear_search:
                intent.putExtra("key_is_cancel", false);
                intent.putExtra("key_is_clear", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back acts like tapping cancel, so the caller still gets key_is_cancel true.
        mTvSearchCancel.performClick();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the activity closes with no exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Requests only the first page: pageIndex 1 and pageSize 10, filtered by shopName.
     */
    private void getShopData(String shopName) {
        PostRequest<EResponse<StoreSearchBean>> request = KHttp.<EResponse<StoreSearchBean>>post(KPaths.SEARCH_SHOP_BY_NAME)
                .tag(this)
                .params("shopName", shopName)
                .params("pageIndex", 1)
                .params("pageSize", 10);

        request.execute(new JsonCallback<EResponse<StoreSearchBean>>() {
            @Override
            public void onStart(Request<EResponse<StoreSearchBean>, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog opened here is closed in onFinish.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(Response<EResponse<StoreSearchBean>> response) {
                // A null response, a code other than 200 or a missing body or Data ends the
                // callback with no change, so the empty view stays off.
                if(response==null || response.code() != 200 || response.body()==null || response.body().Data==null){
                    return;
                }
                StoreSearchBean responseBody = response.body().Data;
                if(responseBody.getData()!=null){
                    List<StoreSearchBean.DataBean> data = responseBody.getData();
                    for (StoreSearchBean.DataBean item : data) {
                        // Every item is forced to type 2 so the adapter uses the store row layout;
                        // type 1 is never set here.
                        item.setItemType(2);//设置itemType,绑定数据到受类型布局。
                    }
                    mRvSearch.setBackgroundColor(getResources().getColor(R.color.white));
                    // Scrolls to the top before replacing the data, so the new list starts at its
                    // first row.
                    mRvSearch.scrollToPosition(0);
                    mSearchAdapter.setNewData(data);

                    // The total can exceed the rows shown: 37 matches with 10 rows returned shows
                    // 37 in the title.
                    mSearchCount = responseBody.getCount();
                    // Acts only when the new list is empty.
                    showEmptyView();

                    // Fewer than ten rows is taken as the last page, so no footer. Seven rows
                    // removes it; exactly ten attaches mFooterView.
                    if(responseBody.getData().size()<10){
                        mSearchAdapter.removeAllFooterView();
                    }else {
                        mSearchAdapter.setFooterView(mFooterView);
                    }
                    // The count title is shown only for a non-empty list. The empty case is
                    // handled by showEmptyView, which hides the title row.
                    if (mSearchAdapter != null && !mSearchAdapter.getData().isEmpty()) {
                        mTvSearchCount.setVisibility(View.VISIBLE);
                        mTvSearchCount.setText(getString(R.string.search_count, mSearchCount));
                        mLlSearchTitle.setVisibility(View.VISIBLE);
                    }
                    mRvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<EResponse<StoreSearchBean>> response) {
                super.onError(response);
                String errorMsg = OnErrorUtils.getErrorMsg(response);
                if (!TextUtils.isEmpty(errorMsg)) {
                    KToastUtils.showErrorShort(errorMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Does nothing unless the adapter's list is empty. Otherwise it shows the cancel text and
     * clear icon, hides the title row, enables the empty view and fills its message with mKeyword.
     */
    private void showEmptyView() {
        if (mSearchAdapter == null || !mSearchAdapter.getData().isEmpty()) {
            return;
        }
        mTvSearchCancel.setVisibility(View.VISIBLE);
        mIvClearSearch.setVisibility(View.VISIBLE);
        mLlSearchTitle.setVisibility(View.GONE);
        mSearchAdapter.isUseEmpty(true);
        if (mEmptyView != null) {
            TextView emptyTv = mEmptyView.findViewById(R.id.tv_empty_search);
            if (emptyTv != null) {
                emptyTv.setText(getString(R.string.no_search, mKeyword));
            }
        }
    }
}
