/*
 * Binds the two views the customer fragment uses, its list and its toolbar, from the inflated
 * layout, and clears them again on unbind.
 */
package com.dorsania.agent.home.customer.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;

public class HomeCustomerFragment_ViewBinding implements Unbinder {
    private HomeCustomerFragment target;

    @UiThread
    public HomeCustomerFragment_ViewBinding(HomeCustomerFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails with an exception naming the field if the id
        // is missing or has another type.
        target.recyclerViewPayment = Utils.findRequiredViewAsType(source, R.id.recyclerView_payment, "field 'recyclerViewPayment'", MultiRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", KToolBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCustomerFragment target = this.target;
        // A second unbind throws because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewPayment = null;
        target.toolbar = null;
    }
}
