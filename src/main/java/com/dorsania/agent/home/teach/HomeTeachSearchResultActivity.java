/*
 * Shows teaching search results for one query by placing a HomeTeachItemFragment, built with a
 * null first argument and the query, into R.id.layout_fragment. A query arrives either as the
 * "search_index" intent extra read in initData, or from the search key on mClearEt wired in
 * initView. Both paths record the query through HomeDataConfig.addTeachSearchHistory before
 * showing results, and each new search replaces the previous result fragment instead of stacking
 * another.
 */
package com.dorsania.agent.home.teach;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.config.HomeDataConfig;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.home.teach.fragment.HomeTeachItemFragment;
import com.dorsania.utils.KeyboardUtils;
import com.dorsania.utils.SizeUtils;

/**
 * 教学搜索结果
 */
public class HomeTeachSearchResultActivity extends KBasicActivity {

    @BindView(R.id.clear_et)
    public ClearEditText mClearEt;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_teach_search_result;
    }

    @Override
    protected void initView() {
        super.initView();
        initDrawableIcon(mClearEt);
        mClearEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted as well, so an editor without a search action
                // still searches; empty text starts nothing, but the action is still consumed by
                // returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!TextUtils.isEmpty(v.getText())) {
                        KeyboardUtils.hideSoftInput(v);
                        HomeDataConfig.getInstance().addTeachSearchHistory(v.getText().toString());
                        addHomeTeachFragment(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            String searchIndex = getIntent().getStringExtra("search_index");
            if (!TextUtils.isEmpty(searchIndex)) {
                mClearEt.setText(searchIndex);
                HomeDataConfig.getInstance().addTeachSearchHistory(searchIndex);
                addHomeTeachFragment(searchIndex);
            }
        }
    }

    /**
     * Sizes the clear icon to a 15 dp square; a null icon is left untouched.
     */
    private void initDrawableIcon(ClearEditText clearEt) {
        Drawable clearIcon = clearEt.getClearIcon();
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
        }
    }

    /**
     * replace swaps out whatever fragment already sits in the container, so repeated searches keep
     * a single result fragment; commit schedules the change rather than running it at once.
     */
    public void addHomeTeachFragment(String searchHistory) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        HomeTeachItemFragment fragment = HomeTeachItemFragment.newInstance(null, searchHistory);
        transaction.replace(R.id.layout_fragment, fragment);
        transaction.commit();
    }
}
