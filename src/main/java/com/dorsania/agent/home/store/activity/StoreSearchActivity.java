/*
 * Lets the user search stores by name while showing saved search history. A search, typed or
 * picked from history, opens the result screen with request code 1002, saves the name and hides
 * the history panel. mIsStartSearchResult stops the keyboard-hide callback from showing the
 * history again while the result screen is starting. When the result screen returns,
 * onActivityResult either shows the history again or puts focus and the keyboard back into the
 * search field. A tips dialog appears on the first open of each calendar day.
 */
package com.dorsania.agent.home.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.config.HomeDataConfig;
import com.dorsania.agent.common.dialog.KDialogFragmentHelper;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.home.store.adapter.StoreSearchAdapter;
import com.dorsania.agent.home.store.bean.StoreSearchBean;
import com.dorsania.agent.home.store.utils.SoftKeyBoardListener;
import com.dorsania.utils.KeyboardUtils;
import com.dorsania.utils.SizeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StoreSearchActivity extends KBasicActivity {
    @BindView(R.id.iv_clear_record)
    ImageView mIvClearRecord;
    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;
    @BindView(R.id.iv_search_icon)
    ImageView mIvSearchIcon;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.ll_search_title)
    LinearLayout mLlSearchTitle;
    @BindView(R.id.toolbar)
    KToolBarLayout mToolbar;
    private StoreSearchAdapter mSearchAdapter;

    /**
     * Set when a result screen is launched and cleared when the keyboard opens again, so only a
     * keyboard hide that is not caused by a search brings back the history.
     */
    private boolean mIsStartSearchResult;//是否开始了搜索结果界面

    @Override
    protected void initView() {
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new StoreSearchAdapter(null);
        mRvRecord.setAdapter(mSearchAdapter);
        Drawable clearIcon = mEtSearch.getClearIcon();
        if (clearIcon != null) {
            // Gives the field's clear icon a fixed 15 dp square size.
            clearIcon.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
        }
        initListener();
        showTipsDialog();

    }

    private void initListener() {
        // Tapping a history row fills the field with that name, moves the cursor to its end and
        // searches it.
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            String name = mSearchAdapter.getData().get(position).getShopName();
            mEtSearch.setText(name);
            mEtSearch.setSelection(mEtSearch.getText().length());

            startSearchResult(name);
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // IME_ACTION_UNSPECIFIED is accepted as well, so an Enter key with no search action
            // also triggers the search. Blank or whitespace-only text shows the hint as a toast.
            // The key is consumed in both cases.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                if (TextUtils.isEmpty(v.getText()) || TextUtils.isEmpty(v.getText().toString().trim())) {
                    KToastUtils.showNormalShort(getString(R.string.home_store_search_hint));

                } else {

                    startSearchResult(v.getText().toString().trim());
                }
                return true;
            }
            return false;
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mIsStartSearchResult = false;
                hideRecord();
            }

            @Override
            public void keyBoardHide(int height) {
                if (mIsStartSearchResult) return;
                showRecord();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Rebuilds the adapter rows from the saved history names and shows the clear button only
        // when at least one name exists. It runs again after each search, so a new name appears at
        // once.
        List<String> strings = HomeDataConfig.getInstance().getStoreSearchHistory();
        if (mSearchAdapter != null) {
            List<StoreSearchBean.DataBean> list = new ArrayList<>();
            for (String name : strings) {
                StoreSearchBean.DataBean dataBean = new StoreSearchBean.DataBean();
                dataBean.setShopName(name);
                list.add(dataBean);
            }
            mSearchAdapter.setNewData(list);
            mIvClearRecord.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_clear_record)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_clear_record) {
            HomeDataConfig.getInstance().clearStoreSearchHistory();
            // Clears the stored history first, then empties the list and its footers so that the
            // screen matches the storage.
            mSearchAdapter.setNewData(null);
            mSearchAdapter.removeAllFooterView();
            mIvClearRecord.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 1002 and extras are handled. The cancel flag restores
        // the history panel; otherwise the field, emptied first if the clear flag is set, gets
        // focus and the keyboard opens 100 ms later.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1002 && data != null) {
            boolean isCancel = data.getBooleanExtra("key_is_cancel", false);
            if (isCancel) {
                showRecord();
                return;
            }
            boolean isClear = data.getBooleanExtra("key_is_clear", false);
            if (isClear) {
                mEtSearch.setText("");
            }
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            mEtSearch.requestFocus();
            mEtSearch.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtSearch, InputMethodManager.SHOW_IMPLICIT);
            }, 100);
        }

    }

    /**
     * 开始搜索结果页面
     */
    private void startSearchResult(String name) {
        // The result screen is launched before the keyboard is hidden. The flag is set after that,
        // so a keyboard-hide callback arriving later finds it set and leaves the history hidden.
        KActivityUtils.startStoreSearchResultActivity(StoreSearchActivity.this, name, 1002);
        KeyboardUtils.hideSoftInput(mEtSearch);
        HomeDataConfig.getInstance().addStoreSearchHistory(name);
        initData();
        mIsStartSearchResult = true;
        hideRecord();

    }

    /**
     * Collapses the history title, list and search icon and blanks the hint; showRecord is its
     * exact reverse.
     */
    private void hideRecord() {
        mLlSearchTitle.setVisibility(View.GONE);
        mRvRecord.setVisibility(View.GONE);
        mIvSearchIcon.setVisibility(View.GONE);
        mEtSearch.setHint("");
    }

    private void showRecord() {
        mLlSearchTitle.setVisibility(View.VISIBLE);
        mRvRecord.setVisibility(View.VISIBLE);
        mIvSearchIcon.setVisibility(View.VISIBLE);
        mEtSearch.setHint(getString(R.string.home_store_search_hint));
    }

    /**
     * 每天首次打开时显示搜索提示
     */
    private void showTipsDialog() {
        // A stored time of 0 means the screen has never been opened. Otherwise, a different year,
        // month or day of month, for example last opened yesterday evening, shows the dialog. The
        // current time is saved on every open, so later opens on the same day show nothing.
        long time = HomeDataConfig.getInstance().getOpenStoreSearchTime();
        Calendar now = Calendar.getInstance();
        Calendar lastTime = Calendar.getInstance();
        lastTime.setTimeInMillis(time);
        if (time == 0 || now.get(Calendar.YEAR) != lastTime.get(Calendar.YEAR) || now.get(Calendar.MONTH) != lastTime.get(Calendar.MONTH) || now.get(Calendar.DAY_OF_MONTH) != lastTime.get(Calendar.DAY_OF_MONTH)) {
            KDialogFragmentHelper.showSingleBtnDialog(getSupportFragmentManager(), getString(R.string.home_search_dialog_title_string),
                    getString(R.string.home_search_dialog_ok_string), null);
        }
        HomeDataConfig.getInstance().setOpenStoreSearchTime(now.getTimeInMillis());

    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.home_store_search_activity;
    }

}
