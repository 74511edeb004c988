/*
 * Screen for picking a bank from a server-side list, filtered by the text typed in a search field.
 * Each edit to the field, and the keyboard search action, calls requestGetBankList, which stores
 * the keyword in searchContent and posts it as BankName. The response callback then reads
 * searchContent to show the full list, a counted result list or an empty-result tip. Tapping a row
 * returns the chosen entry to the caller as the "bankData" extra with RESULT_OK.
 */
package com.dorsania.agent.identify.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.decoration.RecycleViewDivider;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.identify.adapter.BankListAdapter;
import com.dorsania.agent.identify.entity.BankData;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.KeyboardUtils;
import com.dorsania.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class IdentifyOfSearchBankListActivity extends KBasicActivity implements BankListAdapter.OnViewsClickListener, TextWatcher {

    ImageView ivSearchIcon;
    EditText mEtBank;
    ImageView mIvClear;
    TextView tvCancel;
    TextView tvSearch;
    TextView tvResultCount;
    RelativeLayout rlSearchRoot;
    MultiRecyclerView recyclerDetailList;
    TextView tvEmptySearchKeywordTextTip;
    LinearLayout llSearchKeywordEmptyRoot;
    LinearLayout rlSearchResultRoot;
    ImageView ivEmptyIcon;
    KToolBarLayout toolbar;

    private BankListAdapter bankAdapter;
    private List<BankData.Data> mDataList;
    /**
     * Keyword of the latest request or edit; the response callback reads it when the reply
     * arrives, not the value sent with that request.
     */
    private String searchContent;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_identify_bank_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields above through the binding class, which also routes clear and
        // cancel taps to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        //去掉窗口背景
        getWindow().setBackgroundDrawable(null);
        initRecycleView();

        mEtBank.addTextChangedListener(this);
        // Search or unspecified IME actions with non-empty text hide the keyboard, show the
        // loading dialog and send a request. The event is consumed only then, so empty text and
        // other actions keep their default handling.
        mEtBank.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String content = textView.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    KeyboardUtils.hideSoftInput(mEtBank);
                    showLoadingDialog();
                    requestGetBankList(content);
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // An empty keyword loads the full list shown when the screen opens.
        requestGetBankList("");
    }

    private void initRecycleView() {
        mDataList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerDetailList.setLayoutManager(manager);

        RecycleViewDivider divider = new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL);
        recyclerDetailList.addItemDecoration(divider);

        // The adapter is given mDataList; later responses pass each new list to addData, and
        // onItemClick reads positions from mDataList.
        bankAdapter = new BankListAdapter(this, mDataList);
        recyclerDetailList.setAdapter(bankAdapter);
        bankAdapter.setOnViewsClickListener(this);

    }

    /**
     * 获取银行列表
     */
    private void requestGetBankList(String content) {
        searchContent = content;
        // The request is tagged with this activity, and getBankListCallback handles the reply.
        PostRequest<EResponse<List<BankData.Data>>> request = KHttp.post(KPaths.GET_BANK_LIST)
                .params("BankName", content);
        request.tag(this).execute(new getBankListCallback());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit, including the setText("") calls in onViewClicked. The trimmed text
        // becomes the keyword, clear and cancel show only while it is non-empty, and a request is
        // sent on every change, so an emptied field reloads the full list.
        searchContent = mEtBank.getText().toString().trim();
        if (!TextUtils.isEmpty(searchContent)) {
            mIvClear.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            mIvClear.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
        requestGetBankList(searchContent);
    }

    public void onViewClicked(View view) {
        // For iv_clear, clearing the field is enough because afterTextChanged then hides both
        // buttons and requests the full list; tv_cancel also sends that request and hides itself
        // directly.
        switch (view.getId()) {
            case R.id.tv_cancel:
                mEtBank.setText("");
                requestGetBankList("");
                tvCancel.setVisibility(View.GONE);
                break;
            case R.id.iv_clear:
                mEtBank.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mDataList, which holds the list from the latest successful
        // response.
        BankData.Data selectBank = mDataList.get(position);
        Intent intent = new Intent();
        intent.putExtra("bankData", selectBank);
        setResult(RESULT_OK, intent);

        // Leaves the screen through onBackPressed, so the result set above reaches the caller.
        onBackPressed();
    }

    /**
     * 获取银行数据列表
     */
    private class getBankListCallback extends JsonCallback<EResponse<List<BankData.Data>>> {

        @SuppressLint("DefaultLocale")
        @Override
        public void onSuccess(Response<EResponse<List<BankData.Data>>> response) {
            EResponse<List<BankData.Data>> body = response.body();
            // A reply with no body, or with a Code other than 200, changes nothing on screen.
            if (body != null && body.Code == 200) {
                //默认空白搜索关键字加载
                if (TextUtils.isEmpty(searchContent)) {

                    llSearchKeywordEmptyRoot.setVisibility(View.GONE);
                    recyclerDetailList.setVisibility(View.VISIBLE);
                    rlSearchRoot.setVisibility(View.VISIBLE);

                    mDataList = body.Data;
                    bankAdapter.addData(mDataList);
                    tvSearch.setText("相关搜索");
                    tvResultCount.setVisibility(View.GONE);
                    // 搜索非空关键字有结果
                } else if (body.Data.size() != 0) {

                    llSearchKeywordEmptyRoot.setVisibility(View.GONE);
                    recyclerDetailList.setVisibility(View.VISIBLE);
                    rlSearchRoot.setVisibility(View.VISIBLE);

                    mDataList = body.Data;
                    bankAdapter.addData(mDataList);
                    tvSearch.setText("搜索结果");
                    tvResultCount.setText(String.format("共%d条", body.Data.size()));
                    tvResultCount.setVisibility(View.VISIBLE);
                    // 至此搜索关键字搜索不到结果
                } else {
                    // A keyword with no results hides the list and shows the tip with the keyword
                    // quoted in it.
                    llSearchKeywordEmptyRoot.setVisibility(View.VISIBLE);
                    recyclerDetailList.setVisibility(View.GONE);
                    rlSearchRoot.setVisibility(View.GONE);
                    tvEmptySearchKeywordTextTip.setText(String.format("关键词\"%s\"未搜索到\n 任何银行信息，请更换关键词试试", searchContent));
                }
            }
        }

        @Override
        public void onError(Response<EResponse<List<BankData.Data>>> response) {
            super.onError(response);
            // 提示具体错误信息
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                KToastUtils.showErrorLong(errorMsg);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after success or error and closes the loading dialog opened by the keyboard
            // search action.
            dismissLoadingDialog();
        }
    }
}
