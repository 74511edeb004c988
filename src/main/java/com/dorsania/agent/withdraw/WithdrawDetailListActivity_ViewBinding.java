/*
 * Assigns the recycler and the empty-tips container of WithdrawDetailListActivity's layout to its
 * fields and clears them again. The constructor's required lookups throw if either id is missing
 * or mistyped, and unbind nulls both fields.
 */
package com.dorsania.agent.withdraw;

import android.view.View;
import com.dorsania.agent.R;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;

/**
 *  提现列表
 */
public class WithdrawDetailListActivity_ViewBinding implements Unbinder {
    private WithdrawDetailListActivity target;

    public WithdrawDetailListActivity_ViewBinding(WithdrawDetailListActivity target, View source) {
        this.target = target;
        target.recyclerDetailList =  Utils.findRequiredViewAsType(source,  R.id.recycler_detail_list, "field 'recyclerDetailList'", MultiRecyclerView.class);
        target.llRootEmptyTips =  Utils.findRequiredViewAsType(source, R.id.ll_root_empty_tips, "field 'llRootEmptyTips'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WithdrawDetailListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerDetailList = null;
        target.llRootEmptyTips = null;
    }
}
