/*
 * Wires a CustomerShopListActivity's view fields to views found in a source hierarchy, and sends
 * clicks on nine of those views to the activity's single onDrawerViewClicked handler. The
 * constructor looks up each id, casts the view to the field's declared type and stores it on the
 * target. For each clickable view it also keeps the view in a private field so the listener can be
 * removed later. unbind reverses all of this: it nulls every target field and detaches each stored
 * listener. It may run only once, because a second call throws IllegalStateException.
 */
package com.dorsania.agent.customer.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.customer.widget.CustomerGridView;

public class CustomerShopListActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, and that null is how a
     * repeated unbind is detected.
     */
    private CustomerShopListActivity target;

    /**
     * These hold the views that received click listeners, so unbind can clear those listeners
     * without searching the hierarchy again.
     */
    private View cetSearchView;
    private View tvCancelView;
    private View tvEPurchaseView;
    private View ivEPurchaseView;
    private View tvEMedicalView;
    private View ivEMedicalView;
    private View ivHideOrShowTagView;
    private View tvSelectResetView;
    private View tvSelectSureView;

    public CustomerShopListActivity_ViewBinding(CustomerShopListActivity target,
            View source) {
        this.target = target;

        // A required lookup throws if the id is missing from source, and the quoted description
        // names the field in the error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", KToolBarLayout.class);
        // This one variable is reused for each clickable view in turn, and is reassigned before
        // every lookup.
        View view;
        // Lookup and cast are done as two steps here because the raw View is needed three ways:
        // for the cast field, for the stored reference and for the listener.
        view = Utils.findRequiredView(source, R.id.cet_search, "field 'mCetSearch' and method 'onDrawerViewClicked'");
        target.mCetSearch = Utils.castView(view, R.id.cet_search, "field 'mCetSearch'", ClearEditText.class);
        cetSearchView = view;
        // The debouncing listener drops rapid repeat clicks before they reach doClick, so the
        // handler does not run twice for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners pass the clicked view to the same handler, so the activity
                // must tell them apart by v's id.
                target.onDrawerViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onDrawerViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerViewClicked(v);
            }
        });
        // Views without click handling are bound in one step and are not kept in a field here,
        // since unbind only needs to null them on the target.
        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_customer_list, "field 'mDrawerLayout'", DrawerLayout.class);
        // The type and tag grids are filled from the gridview_litemall_type and
        // gridview_litemall_tag ids, so a layout change must keep these ids.
        target.gridviewCutomerType = Utils.findRequiredViewAsType(source, R.id.gridview_litemall_type, "field 'gridviewCutomerType'", CustomerGridView.class);
        target.gridviewCustomerTag = Utils.findRequiredViewAsType(source, R.id.gridview_litemall_tag, "field 'gridviewCustomerTag'", CustomerGridView.class);
        view = Utils.findRequiredView(source, R.id.tv_e_prescription, "field 'tvEPurchase' and method 'onDrawerViewClicked'");
        target.tvEPurchase = Utils.castView(view, R.id.tv_e_prescription, "field 'tvEPurchase'", TextView.class);
        tvEPurchaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_e_prescription, "field 'ivEPurchase' and method 'onDrawerViewClicked'");
        target.ivEPurchase = Utils.castView(view, R.id.iv_e_prescription, "field 'ivEPurchase'", ImageView.class);
        ivEPurchaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_e_medical, "field 'tvEMedical' and method 'onDrawerViewClicked'");
        target.tvEMedical = Utils.castView(view, R.id.tv_e_medical, "field 'tvEMedical'", TextView.class);
        tvEMedicalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_e_medical, "field 'ivEMedical' and method 'onDrawerViewClicked'");
        target.ivEMedical = Utils.castView(view, R.id.iv_e_medical, "field 'ivEMedical'", ImageView.class);
        ivEMedicalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hide_show_tag, "field 'ivHideOrShowTag' and method 'onDrawerViewClicked'");
        target.ivHideOrShowTag = Utils.castView(view, R.id.iv_hide_show_tag, "field 'ivHideOrShowTag'", ImageView.class);
        ivHideOrShowTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_reset, "field 'tvSelectReset' and method 'onDrawerViewClicked'");
        target.tvSelectReset = Utils.castView(view, R.id.tv_select_reset, "field 'tvSelectReset'", TextView.class);
        tvSelectResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_sure, "field 'tvSelectSure' and method 'onDrawerViewClicked'");
        target.tvSelectSure = Utils.castView(view, R.id.tv_select_sure, "field 'tvSelectSure'", TextView.class);
        tvSelectSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawerViewClicked(v);
            }
        });
        // A missing id anywhere in this constructor stops it partway, leaving only the fields
        // bound before that point set.
        target.mLlCetRoot = Utils.findRequiredViewAsType(source, R.id.ll_cet_root, "field 'mLlCetRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before any other work, so a
        // second call always finds null and throws.
        CustomerShopListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields drops the activity's references to its views. Activity code that
        // reads them after unbind gets null.
        target.mToolbar = null;
        target.mCetSearch = null;
        target.mTvCancel = null;
        target.mFlRoot = null;
        target.mDrawerLayout = null;
        target.gridviewCutomerType = null;
        target.gridviewCustomerTag = null;
        target.tvEPurchase = null;
        target.ivEPurchase = null;
        target.tvEMedical = null;
        target.ivEMedical = null;
        target.ivHideOrShowTag = null;
        target.tvSelectReset = null;
        target.tvSelectSure = null;
        target.mLlCetRoot = null;

        // Removing each listener matters because the anonymous listeners capture target. Without
        // this they would keep the activity reachable from its views.
        cetSearchView.setOnClickListener(null);
        cetSearchView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvEPurchaseView.setOnClickListener(null);
        tvEPurchaseView = null;
        ivEPurchaseView.setOnClickListener(null);
        ivEPurchaseView = null;
        tvEMedicalView.setOnClickListener(null);
        tvEMedicalView = null;
        ivEMedicalView.setOnClickListener(null);
        ivEMedicalView = null;
        ivHideOrShowTagView.setOnClickListener(null);
        ivHideOrShowTagView = null;
        tvSelectResetView.setOnClickListener(null);
        tvSelectResetView = null;
        tvSelectSureView.setOnClickListener(null);
        tvSelectSureView = null;
    }
}
