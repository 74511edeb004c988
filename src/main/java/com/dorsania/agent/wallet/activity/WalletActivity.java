/*
 * Runs the wallet home screen: a pull-to-refresh list whose first entry is a header built from the
 * wallet data, followed by the first page of flow rows (page size 7) or one type-3 entry. Loading
 * is a chain: requestGetUserWalletInfo stores walletData and the status flags, then, unless the
 * account is frozen, asks for the flow list. The flow callback rebuilds mDataList around the
 * stored walletData and ends the refresh. The status flags gate the row, more-flow, toolbar and
 * withdraw clicks, and scroll callbacks fade or hide the toolbar over the list.
 */
package com.dorsania.agent.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.KBasicApplication;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.common.widget.toolbar.AbsToolbarCallback;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.wallet.adapter.WalletAdapter;
import com.dorsania.agent.wallet.dialog.WalletAccountFrezonDialogFragment;
import com.dorsania.agent.wallet.entity.WalletData;
import com.dorsania.agent.wallet.entity.WalletEntity;
import com.dorsania.agent.wallet.entity.WalletFlowData;
import com.dorsania.agent.withdraw.WithdrawApplyActivity;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.statusbar.KStatusBarUtils;
import com.dorsania.utils.KUtils;
import com.dorsania.utils.ScreenUtils;
import com.dorsania.utils.SizeUtils;
import com.dorsania.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends KBasicActivity implements WalletAccountFrezonDialogFragment.OnDialogKeyBackClickListener,
        WalletAdapter.OnMoreAccountFlowDataClickListener, WalletAdapter.OnListItemViewsClickListener,
        WalletAdapter.OnWithdrawViewClickListener, MultiRecyclerView.LoadingListener {

    @BindView(R.id.recycler_view_payment)
    MultiRecyclerView recyclerViewPayment;
    @BindView(R.id.m_toolbar)
    KToolBarLayout mKToolbarLayout;

    /**
     * Account status 0 sets this to false and status 1 sets it true; other statuses leave it as it
     * was. It decides whether withdraw opens the withdraw form or the identify screen.
     */
    private Boolean isIdentifyAlReady = false;
    private WalletAdapter walletAdapter;
    private ArrayList<WalletEntity> mDataList;
    /**
     * Nothing here changes this value, so the flow list always asks for page 1.
     */
    private int mPageIndex = 1;
    /**
     * Records that scrolling hid the toolbar, so it is shown again, transparent, only once when
     * the list scrolls back.
     */
    private boolean isLastGone = false;
    /**
     * Account status 2 sets this and nothing here clears it. It then blocks row, more-flow,
     * toolbar and withdraw clicks.
     */
    private boolean isFrezon = false;
    /**
     * Account status 3 sets this and nothing here clears it. It blocks only the withdraw click.
     */
    private boolean isUnIdentify = false;
    /**
     * Holds the last wallet info received. It stays at its earlier value, or null, when the wallet
     * request fails, and header entries and withdraw extras still use it.
     */
    private WalletData walletData;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        /**
         * statusBar height
         */
        int statusBarHeight = KStatusBarUtils.getStatusBarHeight(this);

        /**
         * title view height com statusBarHeight
         */
        mKToolbarLayout.getLayoutParams().height = statusBarHeight + SizeUtils.dp2px(48);

        /**
         * add padding !!
         */
        mKToolbarLayout.setRootPadding(0, statusBarHeight, 0, 0);
        // The toolbar starts with the full background image. The scroll listener later swaps it
        // for transparency or changes its alpha.
        mKToolbarLayout.setBackgroundResource(R.drawable.ic_wallet_bg_top);

        int padding = ScreenUtils.getFitSize(SizeUtils.dp2px(6));
        mKToolbarLayout.setRightIconPadding(padding, padding, padding, padding);
        mKToolbarLayout.setToolbarCallback(new AbsToolbarCallback() {
            @Override
            public void onLeftIconClick() {
                super.onLeftIconClick();
                onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                super.onRightIconClick();
                // The right icon opens the full flow list, except for a frozen account.
                if (!isFrezon) {
                    KActivityUtils.startWalletAccountFlowListActivity(WalletActivity.this);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setBackgroundDrawable(null);
        KStatusBarUtils.setStatusBar(this, false, false, 0);
    }

    @Override
    protected void initData() {
        super.initData();
        initRecycleView();
        // Starts the load chain: wallet info first, then the flow list from its callback.
        requestGetUserWalletInfo();
    }

    private void initRecycleView() {
        mDataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewPayment.setLayoutManager(layoutManager);
        walletAdapter = new WalletAdapter(this, mDataList);
        recyclerViewPayment.setAdapter(walletAdapter);
        recyclerViewPayment.setRefreshingGifNameFromAssets("refreshing.gif");
        recyclerViewPayment.setLoadingListener(this);
        // Load-more is turned off and the footer has no minimum height, so the list holds only
        // what one flow request returns.
        recyclerViewPayment.setLoadingMoreEnabled(false);
        recyclerViewPayment.setMinFooterHeight(0);
        recyclerViewPayment.setPullRefreshEnabled(true);

        walletAdapter.setListItemOnViewsClickListener(this);
        walletAdapter.setMoreDataViewClickListener(this);
        walletAdapter.setOnWithdrawViewClickListener(this);

        recyclerViewPayment.setOnIndexScrollListener(new MultiRecyclerView.OnIndexScrollListener() {
            @Override
            public void refreshHeaderHideComplete() {
                //刷新控件头部隐藏刷新完成
                mKToolbarLayout.setVisibility(View.VISIBLE);
                // While the list is empty the toolbar keeps its image background; otherwise it
                // turns transparent over the list.
                if (mDataList.size() == 0) {
                    mKToolbarLayout.setBackgroundResource(R.drawable.ic_wallet_bg_top);
                } else {
                    mKToolbarLayout.setBackgroundResource(android.R.color.transparent);
                }
            }

            @Override
            public void setActionBarHideOrVisible(int visibilityNum) {
                // Values above 5 hide the toolbar. Smaller values show it again only if it had
                // been hidden, because isLastGone is checked.
                if (visibilityNum > 5) {
                    mKToolbarLayout.setVisibility(View.GONE);
                    isLastGone = true;
                } else {
                    if (isLastGone) {
                        mKToolbarLayout.setVisibility(View.VISIBLE);
                        mKToolbarLayout.setBackgroundResource(android.R.color.transparent);
                        isLastGone = false;
                    }
                }
            }

            @Override
            public void isShowFirstAndLastVisibleItem(int first, int last, int bottomDistance) {
                // When position 1 is the first visible item, the toolbar's alpha follows how much
                // of that item is still on screen.
                if (first == 1) {
                    View itemView = recyclerViewPayment.getLayoutManager().findViewByPosition(1);
                    if (itemView != null) {
                        int itemHeight = itemView.getHeight();
                        int currentVisibleHeight = itemHeight - bottomDistance;
                        // The toolbar stays transparent when less than 10px of the item shows, or
                        // when all of it shows (bottomDistance 0).
                        if (currentVisibleHeight < 10 || currentVisibleHeight == itemHeight) {
                            mKToolbarLayout.setBackgroundResource(android.R.color.transparent);
                        } else {
                            mKToolbarLayout.setBackgroundResource(R.drawable.ic_wallet_bg_top);
                            // For example, with an item height of 300 and bottomDistance 250, 50
                            // px is visible. That is below 300 / 5 = 60, so 100 is used, which is
                            // not over 100, and alpha = 100 * 255 / 300 = 85. Any visible height
                            // over 100 becomes the full height, giving alpha 255.
                            int showVisibleHeight = (currentVisibleHeight < itemHeight / 5) ? itemHeight / 3 : currentVisibleHeight;
                            if (showVisibleHeight > 100) {
                                showVisibleHeight = itemHeight;
                            }
                            double alpha = showVisibleHeight * 255.0 / itemHeight;
                            mKToolbarLayout.getBackground().setAlpha((int) alpha);
                        }
                    }
                } else {
                    // Past position 1 the toolbar shows the image background fully opaque.
                    mKToolbarLayout.setBackgroundResource(R.drawable.ic_wallet_bg_top);
                    mKToolbarLayout.getBackground().setAlpha(255);
                }
            }

            @Override
            public void onScrollState(int scrollState, int first, int last) {

            }
        });
    }


    /**
     * Always page 1 with 7 rows, enough for the summary; the full list is on the flow list screen.
     */
    private void requestGetWalletFlowList() {
        PostRequest<EResponse<WalletFlowData>> getWalletFlowListRequest = KHttp.post(KPaths.GET_USER_FLOW_LIST)
                .params("pageSize", 7)
                .params("pageIndex", mPageIndex);
        getWalletFlowListRequest.tag(this).execute(new getWalletFlowListCallback(this));
    }

    @Override
    public void onDialogKeyBackClick() {
        // Back from the frozen-account dialog leaves this screen.
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Pull refresh reruns the whole chain, wallet info and then the flow list.
        requestGetUserWalletInfo();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(int position) {
        if (isFrezon) {
            return;
        }

        // Position 0 is the wallet header entry, so only later entries open a detail screen.
        if (position > 0) {
            KActivityUtils.startWalletDetailInfoActivity(this, mDataList.get(position).getWalletFlowData());
        }
    }

    @Override
    public void onWithdrawClick(int position) {

        if (isFrezon) {
            return;
        }

        // An account with status 3 cannot withdraw, and the tap is ignored.
        if (isUnIdentify) {
            return;
        }

        if (isIdentifyAlReady) {
            Intent intent = new Intent(this, WithdrawApplyActivity.class);
            intent.putExtra("walletData", walletData);
            intent.putExtra("withdrawAmount", walletData.getCurrentIncome());
            // Request code 1 is matched in onActivityResult, which reloads the wallet after a
            // successful withdraw.
            startActivityForResult(intent, 1);
        } else {
            // Accounts not yet identified (status 0, or no status received) go to the identify
            // screen instead.
            KActivityUtils.startIdentifyWithdrawCashActivity(this);
        }
    }

    @Override
    public void onMoreAccountFlowData() {
        if (!isFrezon) {
            KActivityUtils.startWalletAccountFlowListActivity(this);
        }
    }


    private void requestGetUserWalletInfo() {
        PostRequest<EResponse<WalletData>> getUserWalletInfoRequest =
                KHttp.post(KPaths.GET_USER_WALLET_INFO);
        getUserWalletInfoRequest.tag(this).execute(new getUserWalletInfoCallback(this));
    }

    private class getUserWalletInfoCallback extends JsonWithDialogCallback<EResponse<WalletData>> {

        public getUserWalletInfoCallback(KBasicActivity basicActivity) {
            super(basicActivity);
        }

        @Override
        public void onSuccess(Response<EResponse<WalletData>> response) {
            EResponse<WalletData> body = response.body();
            if (body != null && body.Data != null) {
                WalletActivity.this.walletData = body.Data;
                // Statuses 0 and 1 set the identify flag; 2 freezes the screen and stops the
                // chain; 3 blocks withdraw. All statuses except 2 go on to load the flow list.
                if (WalletActivity.this.walletData.getAccountStatus() == 0) {
                    isIdentifyAlReady = false;
                } else if (WalletActivity.this.walletData.getAccountStatus() == 1) {
                    isIdentifyAlReady = true;
                } else if (WalletActivity.this.walletData.getAccountStatus() == 2) {
                    isFrezon = true;
                    // On a frozen account pull refresh is switched off, the list gets only
                    // setData's entries, and the dialog opens. The return skips the flow request.
                    recyclerViewPayment.setPullRefreshEnabled(false);
                    setData();
                    WalletAccountFrezonDialogFragment walletAccountFrezonDialogFragment = WalletAccountFrezonDialogFragment.newInstance();
                    walletAccountFrezonDialogFragment.setOnViewsClickListener(WalletActivity.this);
                    walletAccountFrezonDialogFragment.show(getSupportFragmentManager(), null, null);
                    return;
                } else if (WalletActivity.this.walletData.getAccountStatus() == 3) {
                    isUnIdentify = true;

                }
                // No flow list is loaded when the body or its Data is null.
                requestGetWalletFlowList();
            }
        }

        @Override
        public void onError(Response<EResponse<WalletData>> response) {
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg))
                KToastUtils.showNormalLong(errorMsg);
            // The flow list is still requested after a wallet error, and its header uses whatever
            // walletData already holds.
            requestGetWalletFlowList();
        }
    }

    /**
     * Builds the frozen-state list: the wallet header at index 0 and then one type-3 entry.
     */
    private void setData() {
        WalletEntity walletEntity = new WalletEntity(1, walletData);
        mDataList.clear();
        mDataList.add(0, walletEntity);

        WalletEntity walletEntityWithdraw = new WalletEntity(3);
        mDataList.add(walletEntityWithdraw);
        walletAdapter.notifyDataSetChanged();
    }

    private class getWalletFlowListCallback extends JsonWithDialogCallback<EResponse<WalletFlowData>> {

        public getWalletFlowListCallback(KBasicActivity basicActivity) {
            super(basicActivity);
        }

        @Override
        public void onSuccess(Response<EResponse<WalletFlowData>> response) {
            EResponse<WalletFlowData> walletFlowData = response.body();
            if (walletFlowData != null && walletFlowData.Data != null) {
                List<WalletFlowData.Rows> rows = walletFlowData.Data.getRows();
                // The list is rebuilt from scratch on each answer, so a refresh never duplicates
                // entries.
                WalletEntity walletEntity = new WalletEntity(1, walletData);
                mDataList.clear();
                mDataList.add(0, walletEntity);

                // A total of 0 gives one type-3 entry after the header. Otherwise each returned
                // row becomes a type-2 entry.
                if (walletFlowData.Data.getTotal() == 0) {
                    WalletEntity walletEntityItem = new WalletEntity(3);
                    mDataList.add(walletEntityItem);
                } else {
                    for (int i = 0; i < rows.size(); i++) {
                        WalletEntity walletEntityItem = new WalletEntity(2, rows.get(i));
                        mDataList.add(walletEntityItem);
                    }
                }
                walletAdapter.notifyDataSetChanged();
                // The refresh header closes only when Data is present; onError closes it on
                // failure.
                recyclerViewPayment.refreshComplete();
            }
        }

        @Override
        public void onError(Response<EResponse<WalletFlowData>> response) {
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg))
                KToastUtils.showNormalLong(errorMsg);
            recyclerViewPayment.refreshComplete();
        }
    }

    /**
     * Calls the application's handleEmitterBack before the activity finishes.
     */
    @Override
    public void finish() {
        ((KBasicApplication) KUtils.getApp()).handleEmitterBack();
        super.finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the withdraw screen's RESULT_OK reloads the wallet, which refreshes the header and
        // flow rows.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestGetUserWalletInfo();

        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_wallet;
    }
}
