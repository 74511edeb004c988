/*
 * Assigns the views of WithdrawDetailInfoActivity's layout to that activity's package-visible
 * fields and clears them again. The constructor looks each field's view up by id in the given root
 * view, and unbind nulls every field it assigned; the two must list the same fields, or a field
 * would be left holding a view after unbinding.
 */
package com.dorsania.agent.withdraw;

import android.view.View;
import com.dorsania.agent.R;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 *  提现列表详情
 */
public class WithdrawDetailInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses null here to detect a second
     * call.
     */
    private WithdrawDetailInfoActivity target;

    /**
     * Each lookup is required: ButterKnife's Utils throws when an id is missing from source or the
     * view has the wrong type, and the quoted field description goes into that error. source must
     * therefore be a view that already holds the inflated layout.
     */
    public WithdrawDetailInfoActivity_ViewBinding(WithdrawDetailInfoActivity target, View source) {
        this.target = target;
        target.tvVerifyStatus =  Utils.findRequiredViewAsType(source,  R.id.tv_verify_status, "field 'tvVerifyStatus'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source,  R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.ivStepOne =   Utils.findRequiredViewAsType(source,  R.id.iv_step_one, "field 'ivStepOne'", ImageView.class);
        // The connector lines use the untyped lookup because their fields are declared as plain
        // View.
        target.viewLineOne = Utils.findRequiredView(source,  R.id.view_line_one, "field 'viewLineOne'");
        target.ivStepTwo = Utils.findRequiredViewAsType(source,  R.id.iv_step_two, "field 'ivStepTwo'", ImageView.class);
        target.viewLineTwo =  Utils.findRequiredView(source, R.id.view_line_two, "field 'viewLineTwo'");
        target.ivStepThree = Utils.findRequiredViewAsType(source, R.id.iv_step_three, "field 'ivStepThree'", ImageView.class);
        target.tvTimeOne =  Utils.findRequiredViewAsType(source, R.id.tv_time_one, "field 'tvTimeOne'", TextView.class);
        target.tvTimeTwo =  Utils.findRequiredViewAsType(source, R.id.tv_time_two, "field 'tvTimeTwo'", TextView.class);
        target.tvTimeThree =  Utils.findRequiredViewAsType(source, R.id.tv_time_three, "field 'tvTimeThree'", TextView.class);
        // Bound like the others, although WithdrawDetailInfoActivity never writes to it.
        target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
        target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
        target.tvWithdrawAccount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_account, "field 'tvWithdrawAccount'", TextView.class);
        target.tvWithdrawAccountName= Utils.findRequiredViewAsType(source, R.id.tv_withdraw_account_name, "field 'tvWithdrawAccountName'", TextView.class);
        target.tvWithdrawCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_create_time, "field 'tvWithdrawCreateTime'", TextView.class);
        target.tvStateOne=  Utils.findRequiredViewAsType(source, R.id.tv_state_one, "field 'tvStateOne'", TextView.class);
        target.tvStateTwo=Utils.findRequiredViewAsType(source, R.id.tv_state_two, "field 'tvStateTwo'", TextView.class);
        target.tvStateThree= Utils.findRequiredViewAsType(source, R.id.tv_state_three, "field 'tvStateThree'", TextView.class);
    }

    @Override
    public void unbind() {
        WithdrawDetailInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvVerifyStatus = null;
        target.tvReason = null;
        target.ivStepOne  = null;
        target.viewLineOne = null;
        target.ivStepTwo  = null;
        target.viewLineTwo  = null;
        target.ivStepThree  = null;
        target.tvTimeOne = null;
        target.tvTimeTwo = null;
        target.tvTimeThree = null;
        target.tvBusinessName = null;
        target.tvWithdrawMoney = null;
        target.tvWithdrawAccount = null;
        target.tvWithdrawAccountName = null;
        target.tvWithdrawCreateTime = null;
        target.tvStateOne = null;
        target.tvStateTwo  = null;
        target.tvStateThree = null;
    }
}
