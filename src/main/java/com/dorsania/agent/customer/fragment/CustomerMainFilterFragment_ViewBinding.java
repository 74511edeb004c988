/*
 * Binds the fragment's result list, condition bar, three filter tabs and empty view by id, and
 * sends clicks on the three tabs to onViewClick. It uses DebouncingOnClickListener, which drops
 * rapid repeat clicks. unbind clears every field it set and removes the click listeners.
 */
package com.dorsania.agent.customer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.customer.widget.KFilterView;

public class CustomerMainFilterFragment_ViewBinding implements Unbinder {
    private CustomerMainFilterFragment target;

    /**
     * The clicked tab views are kept so unbind can remove their listeners.
     */
    private View view2131230975;
    private View view2131230973;
    private View view2131230974;

    public CustomerMainFilterFragment_ViewBinding(final CustomerMainFilterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the layout lacks the id or the view has another type,
        // so a layout change breaks binding at once.
        target.mMrvResult = Utils.findRequiredViewAsType(source, R.id.v_customer_main_filter_result_mvr, "field 'mMrvResult'", MultiRecyclerView.class);
        target.mLlChoiceCondition = Utils.findRequiredViewAsType(source, R.id.ll_customer_main_filter_choice_condition, "field 'mLlChoiceCondition'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.kv_customer_main_filter_province, "field 'mKvProvince' and method 'onViewClick'");
        target.mKvProvince = Utils.castView(view, R.id.kv_customer_main_filter_province, "field 'mKvProvince'", KFilterView.class);
        view2131230975 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.kv_customer_main_filter_area, "field 'mKvArea' and method 'onViewClick'");
        target.mKvArea = Utils.castView(view, R.id.kv_customer_main_filter_area, "field 'mKvArea'", KFilterView.class);
        view2131230973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.kv_customer_main_filter_all_filter, "field 'mKvFilter' and method 'onViewClick'");
        target.mKvFilter = Utils.castView(view, R.id.kv_customer_main_filter_all_filter, "field 'mKvFilter'", KFilterView.class);
        view2131230974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mLlEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_customer_main_filter_empty_root, "field 'mLlEmptyRoot'", LinearLayout.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_customer_main_filter_empty_text, "field 'tvEmptyText'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerMainFilterFragment target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMrvResult = null;
        target.mLlChoiceCondition = null;
        target.mKvProvince = null;
        target.mKvArea = null;
        target.mKvFilter = null;
        target.mLlEmptyRoot = null;
        target.tvEmptyText = null;

        // Removing the listeners stops a click on a kept view from reaching the unbound fragment.
        view2131230975.setOnClickListener(null);
        view2131230975 = null;
        view2131230973.setOnClickListener(null);
        view2131230973 = null;
        view2131230974.setOnClickListener(null);
        view2131230974 = null;
    }
}
