/*
 * Full-screen search dialog for teaching content: it lists the saved search history from
 * HomeDataConfig as type-2 rows of TeachItemAdapter and opens HomeTeachSearchResultActivity for a
 * tapped row or for the text typed into mClearEt. The list is rebuilt by getSearchHistory on every
 * onResume and after the clear button, so a query recorded by the result activity shows up when
 * the dialog returns. onStart reshapes the dialog window each time, and the keyboard is hidden on
 * pause and on dismiss.
 */
package com.dorsania.agent.home.teach.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;
import com.dorsania.agent.common.config.HomeDataConfig;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.extend.recyclerview.multi.MultiAdapter;
import com.dorsania.agent.home.teach.adapter.TeachItemAdapter;
import com.dorsania.agent.home.teach.bean.HomeTeachBean;
import com.dorsania.statusbar.KStatusBarUtils;
import com.dorsania.utils.KeyboardUtils;
import com.dorsania.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTeachSearchDialogFragment extends KBasicDialogFragment {

    @BindView(R.id.clear_et)
    public ClearEditText mClearEt;
    @BindView(R.id.search_rv)
    public RecyclerView mSearchRv;
    private TeachItemAdapter mAdapter;

    public static HomeTeachSearchDialogFragment newInstance() {
        Bundle args = new Bundle();
        HomeTeachSearchDialogFragment fragment = new HomeTeachSearchDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_teach_search;
    }

    @Override
    public void setDialogStyle() {
        setStyle(KBasicDialogFragment.STYLE_NORMAL, -1);
    }

    @Override
    public void initView(View view) {
        initDrawableIcon(mClearEt);
        // Showing the keyboard is deferred by 100 ms through the view's message queue instead of
        // running inside initView.
        mClearEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mClearEt);
            }
        }, 100);
        mSearchRv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mAdapter = new TeachItemAdapter(getSearchHistory());
        mAdapter.setOnItemClickListener(new MultiAdapter.OnItemClickListener<HomeTeachBean>() {
            @Override
            public void onItemClick(MultiAdapter adapter, View view, int position, HomeTeachBean data) {
                // Rows without history text, or taps while the fragment has no activity, start
                // nothing.
                if (data != null && getActivity() != null && !TextUtils.isEmpty(data.getSearchHistory())) {
                    KActivityUtils.startHomeTeachSearchResultActivity(getActivity(), data.getSearchHistory());
                }
            }
        });
        mSearchRv.setAdapter(mAdapter);
        mClearEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // A hardware Enter reports its key down and its key up: only the down searches.
                    if (!TextUtils.isEmpty(v.getText().toString().trim()) && getActivity() != null
                            && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // The trimmed text is used, so "  abc " opens results for "abc", and text
                        // of only spaces never reaches this point.
                        KeyboardUtils.hideSoftInput(v);
                        KActivityUtils.startHomeTeachSearchResultActivity(getActivity(), v.getText().toString().trim());
                    }
                    // The search action is consumed even when nothing was started, so the editor
                    // takes no further action on it.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the adapter data with a freshly built history list; before initView creates the
     * adapter this does nothing.
     */
    private void refresh() {
        if (mAdapter != null) {
            mAdapter.setNewData(getSearchHistory());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onPause() {
        // Guarded because the bound view field can be null here.
        if (mClearEt != null) {
            KeyboardUtils.hideSoftInput(mClearEt);
        }
        super.onPause();
    }

    /**
     * 搜索历史
     */
    public List<HomeTeachBean> getSearchHistory() {
        // Each stored string becomes a new type-2 HomeTeachBean in the same order, e.g. two stored
        // queries give two history rows, and an empty store gives an empty list.
        List<String> stringList = HomeDataConfig.getInstance().getTeachSearchHistory();
        List<HomeTeachBean> list = new ArrayList<>();
        for (String string : stringList) {
            HomeTeachBean bean = new HomeTeachBean();
            bean.setSearchHistory(string);
            bean.setItemType(2);
            list.add(bean);
        }
        return list;
    }

    @Override
    public void setDialogLocation() {
    }

    /**
     * The tag lookup keeps one instance per FragmentManager: with nothing under the tag the dialog
     * is shown, a hidden one is made visible again, and a visible one is left as is.
     */
    public void show(final FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag("Home_Teach_Search_Dialog_Fragment");
        if (fragment == null) {
            // 未添加过DialogFragment的情况
            super.show(manager, "Home_Teach_Search_Dialog_Fragment");
        } else if (fragment.isHidden()) {
            // 添加过DialogFragment，但被隐藏了
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.show(fragment);
            // commitAllowingStateLoss lets the show go through even after the host has saved its
            // state, at the cost of that change being lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here, once the dialog and its window exist, and again on
        // every start.
        initDialog();
    }

    private void initDialog() {
        if (getDialog() == null) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        // Touching outside never cancels the dialog; a missing window skips the remaining setup.
        getDialog().setCanceledOnTouchOutside(false);
        if (dialogWindow == null) {
            return;
        }
        //状态栏的颜色
        KStatusBarUtils.setStatusBar(getDialog().getWindow(), false, true, Color.WHITE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The window fills the screen from the top on a white background; FLAG_DIM_BEHIND is set,
        // but dimAmount 0 leaves what is behind undimmed.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;  //dialog 透明度  0：黑色全透明  1：黑色不透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(-1);
    }

    private void initDrawableIcon(ClearEditText clearEt) {
        Drawable clearIcon = clearEt.getClearIcon();
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_clear})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                dismiss();
                break;
            case R.id.tv_clear:
                // Clears the stored history first, then reloads the list from HomeDataConfig so
                // the rows match the store.
                HomeDataConfig.getInstance().clearTeachSearchHistory();
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before dismissing so it does not stay up after the dialog closes.
        KeyboardUtils.hideSoftInput(mClearEt);
        super.dismiss();
    }
}
