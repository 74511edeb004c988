/*
 * Binds the store search screen's toolbar, history list, search field, title row and icons to its
 * fields. It also sends taps on the clear-history icon to onViewClicked, and on unbind it clears
 * every field and removes that click listener.
 */
package com.dorsania.agent.home.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class StoreSearchActivity_ViewBinding implements Unbinder {
    private StoreSearchActivity target;

    /**
     * Kept so that unbind can detach the click listener from the clear-history icon after the
     * fields are nulled.
     */
    private View view7f0800db;

    @UiThread
    public StoreSearchActivity_ViewBinding(final StoreSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", KToolBarLayout.class);
        // A single lookup supplies both the mIvClearRecord field and the click target, so the
        // description names both, and a missing id reports both uses.
        view = Utils.findRequiredView(source, R.id.iv_clear_record, "field 'mIvClearRecord' and method 'onViewClicked'");
        target.mIvClearRecord = Utils.castView(view, R.id.iv_clear_record, "field 'mIvClearRecord'", ImageView.class);
        view7f0800db = view;
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the
        // first has been handled, so a quick double tap clears the history once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        target.mLlSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'mLlSearchTitle'", LinearLayout.class);
        target.mIvSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mIvSearchIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreSearchActivity target = this.target;
        // Unbinding twice throws, because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mIvClearRecord = null;
        target.mRvRecord = null;
        target.mEtSearch = null;
        target.mLlSearchTitle = null;
        target.mIvSearchIcon = null;

        // The listener holds the activity through its final target reference, so removing it
        // releases that link along with the view.
        view7f0800db.setOnClickListener(null);
        view7f0800db = null;
    }
}
