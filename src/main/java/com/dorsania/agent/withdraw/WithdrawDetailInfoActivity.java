/*
 * Shows one withdrawal's detail by posting its id and drawing the answer as a three-step progress
 * plus account lines. getBundleExtras stores the id from the launch extras, initData calls
 * requestData, and the inner callback hands the response's Data to setViewData. The state in that
 * Data picks the icons, labels, colors and times of the three steps; amount, account, application
 * time and payee follow for any state. The view fields are assigned from outside by
 * WithdrawDetailInfoActivity_ViewBinding, so they must be bound before a response arrives.
 */
package com.dorsania.agent.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KNumberUtils;
import com.dorsania.agent.wallet.utils.TimeUtil;
import com.dorsania.agent.withdraw.entity.WithdrawDetailData;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.StringUtils;

/**
 *  提现列表详情
 */
public class WithdrawDetailInfoActivity extends KBasicActivity {


    /**
     * Read from the launch extras with a default of false; nothing else in this class reads it.
     */
    private boolean isNeedHandleBack = false;
    /**
     * Sent as the Id parameter of the detail request; it stays null when the activity is started
     * without extras.
     */
    private String withdrawId;

    TextView tvVerifyStatus;
    TextView tvReason;
    ImageView ivStepOne;
    View viewLineOne;
    ImageView ivStepTwo;
    View viewLineTwo;
    ImageView ivStepThree;
    TextView tvTimeOne;
    TextView tvTimeTwo;
    TextView tvTimeThree;
    TextView tvBusinessName;
    TextView tvWithdrawMoney;
    TextView tvWithdrawAccount;
    TextView tvWithdrawAccountName;
    TextView tvWithdrawCreateTime;
    TextView tvStateOne;
    TextView tvStateTwo;
    TextView tvStateThree;




    @Override
    public int getContentViewLayoutID() {
        // Layout whose view ids WithdrawDetailInfoActivity_ViewBinding looks up.
        return R.layout.activity_withdral_detail_info;
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            // A missing key leaves withdrawId null, and the request is still sent with that value.
            withdrawId = extras.getString("withdrawId");
            isNeedHandleBack = extras.getBoolean("isNeedHandleBack", false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Clears the window's background drawable, so the layout's own views are all that is drawn
        // behind the content.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Fires the detail request as soon as data setup runs; there is no retry, and a failure
        // only shows a toast.
        requestData();
    }

    // 获取提现详情
    private void requestData() {
        // One POST carrying only the Id parameter and tagged with this activity; the typed
        // callback expects an EResponse wrapping WithdrawDetailData.Data.
        PostRequest<EResponse<WithdrawDetailData.Data>> request = KHttp.post(KPaths.GET_WITHDRAW_DEPOSIT)
                .params("Id",withdrawId)
                .tag(this);

        request.execute(new getWithdrawCallback(this));
    }

    private class getWithdrawCallback extends JsonWithDialogCallback<EResponse<WithdrawDetailData.Data>> {
        public getWithdrawCallback(KBasicActivity activity)
        {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<WithdrawDetailData.Data>> response) {
            EResponse<WithdrawDetailData.Data> body = response.body();
            if (body != null && body.Data != null) {
                setViewData(body.Data);
            }
        }

        @Override
        public void onError(Response<EResponse<WithdrawDetailData.Data>> response) {
            // super runs first so the base callback's own error handling happens before the toast;
            // an empty message shows no toast.
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                KToastUtils.showErrorShort(errorMsg);
            }
        }
    }

    /**
     * Each state case sets its own mix of step icons, labels, colors, times and connectors; a
     * state outside 1 to 5 matches no case and leaves all of these as the layout defines them. The
     * lines after the switch run for every state.
     */
    private void setViewData(WithdrawDetailData.Data data) {
        // 1.待审核 2.审核通过 3.审核不通过  4.提现成功 5.金融平台审核(待审核)
        switch (data.getState()){
            case 3: {
                tvVerifyStatus.setText("审核不通过"); //审核状态
                // An empty reason keeps the layout's text in tvReason, but the next line still
                // turns it red.
                if(!TextUtils.isEmpty(data.getReason())) {
                    tvReason.setText(data.getReason());   // 失败原因
                }
                tvReason.setTextColor(getResources().getColor(R.color.color_ff5050));
                ivStepOne.setBackgroundResource(R.drawable.withdraw_step_submit);//第一个图标
                ivStepTwo.setBackgroundResource(R.drawable.withdraw_step_fail);//第二个图标
                ivStepThree.setBackgroundResource(R.drawable.withdraw_step_todo);  //第三个图标

                tvStateOne.setText("提交成功"); // 名称
                tvStateTwo.setText("平台审核不通过"); // 名称
                tvStateThree.setText("提现失败"); // 名称
                tvStateTwo.setTextColor(getResources().getColor(R.color.color_ff5050));
                tvStateThree.setTextColor(getResources().getColor(R.color.color_disabled_text));

                // The application time is split into a date line and a time line, so a value in
                // the pattern yyyy-MM-dd'T'HH:mm:ss shows as yyyy-MM-dd above HH:mm:ss.
                String creationTimeDateOne = getYearMonthDayFormat(data.getApplicationTime());
                String creationTimeOne = getHourMinuteSecondFormat(data.getApplicationTime());
                tvTimeOne.setText(String.format("%s\n%s",creationTimeDateOne,creationTimeOne));

                // The audit time is shown only when present; step three gets no time in this
                // state.
                if(!TextUtils.isEmpty(data.getAuditTime())) {
                    String creationTimeDateTwo = getYearMonthDayFormat(data.getAuditTime());
                    String creationTimeTwo = getHourMinuteSecondFormat(data.getAuditTime());
                    tvTimeTwo.setText(String.format("%s\n%s", creationTimeDateTwo, creationTimeTwo));
                    tvTimeTwo.setTextColor(getResources().getColor(R.color.color_ff5050));
                }
                // The first connector takes the theme color because submission succeeded; the
                // second stays grey because the flow stopped at the audit.
                viewLineOne.setBackgroundResource(R.color.colorTheme);
                viewLineTwo.setBackgroundResource(R.color.color_cccccc);
                break;
            }
            case 4:
                tvVerifyStatus.setText("提现成功"); //审核状态
                ivStepOne.setBackgroundResource(R.drawable.withdraw_step_submit);//第一个图标
                ivStepTwo.setBackgroundResource(R.drawable.withdraw_step_pass);//第二个图标
                ivStepThree.setBackgroundResource(R.drawable.withdraw_step_finish);  //第三个图标

                tvStateOne.setText("提交成功"); // 名称
                tvStateTwo.setText("平台已审核"); // 名称
                tvStateThree.setText("提现成功"); // 名称

                // Unlike the rejected case, all three times are formatted without an emptiness
                // check, and the connectors keep their layout colors.
                String creationTimeDateOne = getYearMonthDayFormat(data.getApplicationTime());
                String creationTimeOne = getHourMinuteSecondFormat(data.getApplicationTime());
                String creationTimeDateTwo = getYearMonthDayFormat(data.getAuditTime());
                String creationTimeTwo = getHourMinuteSecondFormat(data.getAuditTime());
                String creationTimeDateThree = getYearMonthDayFormat(data.getFinanceAuditTime());
                String creationTimeThree = getHourMinuteSecondFormat(data.getFinanceAuditTime());
                tvTimeOne.setText(String.format("%s\n%s",creationTimeDateOne,creationTimeOne));
                tvTimeTwo.setText(String.format("%s\n%s",creationTimeDateTwo,creationTimeTwo));
                tvTimeThree.setText(String.format("%s\n%s",creationTimeDateThree,creationTimeThree));
                break;
            // States 1 and 5 share this pending view: only the application time is known, so only
            // step one has a time and both connectors are grey.
            case 1:
            case 5:
                tvVerifyStatus.setText("待审核"); //审核状态
                ivStepOne.setBackgroundResource(R.drawable.withdraw_step_submit);//第一个图标
                ivStepTwo.setBackgroundResource(R.drawable.withdraw_step_verify);//第二个图标
                ivStepThree.setBackgroundResource(R.drawable.withdraw_step_todo);  //第三个图标

                tvStateOne.setText("提交成功"); // 名称
                tvStateTwo.setText("平台审核中"); // 名称
                tvStateThree.setText("转账处理中"); // 名称
                viewLineOne.setBackgroundResource(R.color.color_cccccc);
                viewLineTwo.setBackgroundResource(R.color.color_cccccc);
                tvStateTwo.setTextColor(getResources().getColor(R.color.color_999999));
                tvStateThree.setTextColor(getResources().getColor(R.color.color_999999));
                String creationTimeDate = getYearMonthDayFormat(data.getApplicationTime());
                String creationTime = getHourMinuteSecondFormat(data.getApplicationTime());
                tvTimeOne.setText(String.format("%s\n%s",creationTimeDate,creationTime));
                break;
            case 2:
                tvVerifyStatus.setText("审核通过"); //审核状态
                tvReason.setText("平台转账处理中");
                ivStepOne.setBackgroundResource(R.drawable.withdraw_step_submit);//第一个图标
                ivStepTwo.setBackgroundResource(R.drawable.withdraw_step_pass);//第二个图标
                ivStepThree.setBackgroundResource(R.drawable.withdraw_step_todo);  //第三个图标

                // This empty text is replaced a few lines below by the formatted application time.
                tvTimeOne.setText("");
                tvStateOne.setText("提交成功"); // 名称
                tvStateTwo.setText("平台已审核"); // 名称
                tvStateThree.setText("转账处理中"); // 名称
                // Only the second connector is greyed, since the transfer has not finished; the
                // first keeps its layout color.
                viewLineTwo.setBackgroundResource(R.color.color_cccccc);
                tvStateThree.setTextColor(getResources().getColor(R.color.color_999999));

                String dateOne = getYearMonthDayFormat(data.getApplicationTime());
                String timeOne = getHourMinuteSecondFormat(data.getApplicationTime());
                tvTimeOne.setText(String.format("%s\n%s",dateOne,timeOne));

                String dateTwo = getYearMonthDayFormat(data.getAuditTime());
                String timeTwo = getHourMinuteSecondFormat(data.getAuditTime());
                tvTimeTwo.setText(String.format("%s\n%s",dateTwo,timeTwo));
                break;
        }
        tvWithdrawMoney.setText(KNumberUtils.twoFormatPriceFloor(data.getAmount())); // 提现金额

        // Account types 1, 2 and 3 each get a two-line text with the account on the second line;
        // any other type leaves the layout's text unchanged.
        if(data.getAccountType() == 2){                       //账户类型：1微信 2支付宝 3银行
            tvWithdrawAccount.setText(String.format("支付宝账号\n%s", data.getAccount())); // 提现账户

        }else if(data.getAccountType() == 3){
            // For bank accounts the first line is the bank name, not a fixed label.
            tvWithdrawAccount.setText(String.format("%s\n%s", data.getBankName(), data.getAccount())); // 提现账户

        }else if(data.getAccountType() == 1){
            tvWithdrawAccount.setText(String.format("微信\n%s", data.getAccount())); // 提现账户

        }
        // The full application time is reparsed from the T pattern into one line with a space
        // between date and time.
        tvWithdrawCreateTime.setText(TimeUtil.getStringDateChange(data.getApplicationTime(), "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss")); // 申请时间
        tvWithdrawAccountName.setText(data.getPayee());    // 提现账户姓名
    }

    @Override
    public void onBackPressed() {
        // Only defers to the base behaviour.
        super.onBackPressed();
    }

    /**
     * 只要年月日的格式化
     */
    private String getYearMonthDayFormat(String date) {
        // The first pattern is the output and the second the input, so a yyyy-MM-dd'T'HH:mm:ss
        // value keeps just its yyyy-MM-dd part.
        return TimeUtil.getStringDateChange(date, "yyyy-MM-dd","yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * 只取时分秒
     */
    private String getHourMinuteSecondFormat(String date) {
        // Same input pattern as getYearMonthDayFormat, keeping only the HH:mm:ss part.
        return TimeUtil.getStringDateChange(date,  "HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss");
    }

}
