/*
 * Lets a user request a withdrawal: the wallet account and the withdrawable maximum arrive in the
 * launch extras, and the amount field and the SMS code field share one text watcher that toggles
 * the apply button and the amount tip. The apply button posts the amount and code. A success code
 * returns RESULT_OK and closes the screen. An error that carries data is read for the last
 * application id and opens a tip dialog, whose callbacks either dismiss it or open that
 * application's details. withdrawAmount, set from the extras, is the upper bound for the hint, the
 * live tip and the submit check.
 */
package com.dorsania.agent.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.dialog.ShareDialogFragment;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.common.utils.KNumberUtils;
import com.dorsania.agent.common.utils.KPhoneUtils;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.SmsValidateCodeLayout;
import com.dorsania.agent.common.widget.toolbar.AbsToolbarCallback;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.wallet.dialog.WalletWithdrawApplyTipDialogFragment;
import com.dorsania.agent.wallet.entity.WalletData;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.ScreenUtils;
import com.dorsania.utils.SizeUtils;
import com.dorsania.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own text changes, the SMS code layout's events and the tip dialog's buttons, so all
 * three flows report back into this one instance.
 */
public class WithdrawApplyActivity extends KBasicActivity implements TextWatcher,
        SmsValidateCodeLayout.OnSmsValidateListener, WalletWithdrawApplyTipDialogFragment.DialogCallListener {
    @BindView(R.id.tv_withdraw_account)
    TextView tvWithdrawAccount;
    @BindView(R.id.rl_withdraw_account)
    RelativeLayout rlWithdrawAccount;
    @BindView(R.id.cet_withdraw_money)
    ClearEditText mCetWithdrawMoney;
    @BindView(R.id.tv_apply_withdraw)
    TextView tvApplyWithdraw;
    @BindView(R.id.tv_get_sms_number_tips)
    TextView tvGetSmsNumberTips;
    @BindView(R.id.smsValidateCodeLayout)
    SmsValidateCodeLayout mSmsValidateCodeLayout;
    @BindView(R.id.tv_amount_lowest_tips)
    TextView tvAmountLowestTips;
    @BindView(R.id.iv_to_withdraw_info)
    ImageView ivToWithdrawInfo;
    @BindView(R.id.toolbar_layout)
    KToolBarLayout mKToolbarLayout;

    /**
     * Created on first use and reused for each later error that carries an application id.
     */
    private WalletWithdrawApplyTipDialogFragment dialogWithdrawApplyFragment;
    private WalletData walletData;
    /**
     * Largest amount the user may withdraw; at 0.0, every amount that passes the minimum of 100 is
     * above it.
     */
    private double withdrawAmount;
    /**
     * Id taken from the latest error response and read when the dialog asks for the application
     * details.
     */
    private String withdrawId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // A missing key leaves walletData null or withdrawAmount at 0.0, the Bundle defaults.
        if (extras != null) {
            walletData = extras.getParcelable("walletData");
            withdrawAmount = extras.getDouble("withdrawAmount");
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The 6dp value is converted to pixels, scaled by the screen fit and used for all four
        // sides of the right icon.
        int toolBarIconPadding = ScreenUtils.getFitSize(SizeUtils.dp2px(6));
        mKToolbarLayout.setRightIconPadding(toolBarIconPadding, toolBarIconPadding, toolBarIconPadding, toolBarIconPadding);
        mKToolbarLayout.setToolbarCallback(new AbsToolbarCallback() {
            @Override
            public void onLeftIconClick() {
                finish();
            }

            @Override
            public void onRightIconClick() {
                super.onRightIconClick();
                // The right icon opens the withdrawal detail list.
                KActivityUtils.startWithdrawDetailListActivity(WithdrawApplyActivity.this);
            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_withdraw_apply;
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setBackgroundDrawable(null);

        mSmsValidateCodeLayout.setOnSmsValidateListener(this);
        mSmsValidateCodeLayout.setShowSuccessToast(true);
        // The same watcher is registered on the code field and the amount field, so a change in
        // either reruns the enable check in afterTextChanged.
        mSmsValidateCodeLayout.addTextChangedListener(this);
        mSmsValidateCodeLayout.setmSmsEditTextSize(29);

        mCetWithdrawMoney.addTextChangedListener(this);
        // Starts disabled because both fields start empty.
        tvApplyWithdraw.setEnabled(false);
        String phone = KLoginUtils.getLoginMobile();
        StringBuilder builder = new StringBuilder();
        builder.append("验证码将以短信形式发送至您的注册手机号码：");
        // The login mobile is shown only in masked form.
        builder.append(KPhoneUtils.getStarPhoneNum(phone));
        builder.append("， 请注意查收！");
        String smsMessage = builder.toString();

        tvGetSmsNumberTips.setVisibility(View.VISIBLE);
        tvGetSmsNumberTips.setText(smsMessage);
    }

    @Override
    protected void initData() {
        super.initData();
        if (walletData == null) {
            // Opened by its RN page key, which passes no extras: no account shown, and with
            // withdrawAmount 0 every amount is refused.
        } else if (walletData.getAccountType() == 2) {//支付宝
            // Type 2 shows the Alipay label over the account on a blue background and type 3 uses
            // an orange one. Type 1 keeps the default background, and any other type leaves the
            // account text unset.
            tvWithdrawAccount.setText(String.format("支付宝账号\n%s", walletData.getAccount()));
            rlWithdrawAccount.setBackground(getResources().getDrawable(R.drawable.shape_blue_solid_to_right_mittle));
        } else if (walletData.getAccountType() == 3) {//银行卡
            String text = walletData.getRealNameAuth() + " " + walletData.getAccount();
            // %1s and %2s are minimum widths of 1 and 2, not argument positions, so the bank name
            // and the name-plus-account text appear in order, padded with spaces only when shorter
            // than those widths.
            tvWithdrawAccount.setText(String.format("%1s\n%2s", walletData.getCurrentBankName(), text));
            rlWithdrawAccount.setBackground(getResources().getDrawable(R.drawable.shape_orange_solid_to_right_mittle));
        } else if (walletData.getAccountType() == 1) {
            tvWithdrawAccount.setText(String.format("微信\n%s", walletData.getAccount()));
        }
        // The leading space of the hint is the only character given the larger size; the rest,
        // including the amount, gets the smaller one.
        String hintText = String.format(" 最高可提现%s元", KNumberUtils.twoFormatNumberFloor(withdrawAmount));
        SpannableString spannableString = new SpannableString(hintText);
        //AbsoluteSizeSpan(字号大小, 是否根据设备的密度缩放样式的大小)
        //(0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //      0为开始的索引，1是结束的索引，Spanned.SPAN_EXCLUSIVE_EXCLUSIVE这个为标志位，前后都不包括。
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true),
                1, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//从第2个字符到末尾进行样式的改变
        mCetWithdrawMoney.setHint(new SpannedString(spannableString));
    }

    @OnClick({R.id.iv_to_withdraw_info, R.id.tv_apply_withdraw, R.id.tv_withdraw_account})
    public void onViewClicked(View view) {
        // The account text and the info icon open the same activity; only the apply button
        // submits.
        switch (view.getId()) {
            case R.id.tv_withdraw_account:
            case R.id.iv_to_withdraw_info:
                KActivityUtils.startIdentifySuccessActivtyActivty(this);
                break;
            case R.id.tv_apply_withdraw://提现申请
                requestCreateWithdraw();
                break;
        }
    }

    @Override
    public void onGetSmsClick() {//发送验证码
        // The code goes to the logged-in mobile, the number shown masked in the tips.
        mSmsValidateCodeLayout.getSms(this, KLoginUtils.getLoginMobile(), false);
    }

    /**
     * The countdown and send-failure events need no handling on this screen.
     */
    @Override
    public void onCountDownTimerStart() {

    }

    @Override
    public void onCountDownTimerFinish() {

    }

    @Override
    public void onSendSmsFail() {

    }

    @Override
    public void onCancel() {//取消
        // Reached only from the dialog, which showWithdrawApplyTipDialog creates before
        // registering this listener.
        dialogWithdrawApplyFragment.dismiss();
    }

    @Override
    public void onToApplyDetail() {//去申请明细
        Log.i("withdrawId", withdrawId);
        // Details open only when the error response supplied a non-empty id.
        if (!TextUtils.isEmpty(withdrawId))
            KActivityUtils.startWithdrawDetailInfoActivity(this, withdrawId);
    }

    /**
     * 创建提现申请
     */
    private void requestCreateWithdraw() {
        // The code is not checked here; the button is enabled only while both fields hold text.
        String smsCode = mSmsValidateCodeLayout.getSmsText();
        String money = mCetWithdrawMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            KToastUtils.showErrorLong("请输入提现金额");
            return;
        }
        // With withdrawAmount 500, an input of 80 stops at the minimum check, 520 stops at the
        // maximum check and 300 goes on to the post; both limits are inclusive, so 100 and 500 are
        // accepted.
        double ecoin = Double.parseDouble(money);
        if (ecoin < 100) {
            KToastUtils.showErrorLong("提现金额不能小于100");
            return;
        }
        if (ecoin > withdrawAmount) {
            KToastUtils.showErrorLong(String.format("提现金额不能大于%s", KNumberUtils.twoFormatNumberFloor(withdrawAmount)));
            return;
        }
        // The amount is formatted by zeroFormatNumber and sent under the ECoin key, with the code
        // under Sms.
        String format = KNumberUtils.zeroFormatNumber(ecoin);
        PostRequest<EResponse<Object>> request = KHttp.<EResponse<Object>>post(KPaths.GET_CREATE_WITHDRAW)
                .params("ECoin", format)
                .params("Sms", smsCode)
                .tag(this);
        request.execute(new CreateWithdrawCallback(this));
    }

    private void showWithdrawApplyTipDialog() {
        if (dialogWithdrawApplyFragment == null) {
            dialogWithdrawApplyFragment = WalletWithdrawApplyTipDialogFragment.newInstance();
        }
        // Registered again on each show so the reused fragment calls back onCancel and
        // onToApplyDetail here.
        dialogWithdrawApplyFragment.setOnToApplyDetailListener(this);
        // The fragment tag is the ShareDialogFragment class name.
        dialogWithdrawApplyFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every edit disables the button first; afterTextChanged turns it back on only when both
        // fields are non-empty, so clearing either field keeps it off.
        tvApplyWithdraw.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(mSmsValidateCodeLayout.getSmsText()) && !TextUtils.isEmpty(mCetWithdrawMoney.getText().toString().trim())) {
            tvApplyWithdraw.setEnabled(true);
        }
        // The tip uses the same limits as the submit check: with withdrawAmount 500, 50 shows the
        // lowest-amount text, 600 shows the other limit text, and 300 or an empty field hides the
        // tip.
        if (StringUtils.isEmpty(mCetWithdrawMoney.getText().toString().trim())) {
            tvAmountLowestTips.setVisibility(View.GONE);
        } else {
            double ecoin = Double.parseDouble(mCetWithdrawMoney.getText().toString().trim());
            if (!(ecoin >= 100 && ecoin <= withdrawAmount)) {
                tvAmountLowestTips.setVisibility(View.VISIBLE);
                if (ecoin < 100) {
                    tvAmountLowestTips.setText(R.string.withdraw_amount_lowest_tips);
                } else if (ecoin > withdrawAmount) {
                    tvAmountLowestTips.setText(R.string.withdraw_amount_min_tips);
                }
            } else {
                tvAmountLowestTips.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the field having been cleared, since the binding's unbind sets it
        // to null.
        if (mSmsValidateCodeLayout != null) mSmsValidateCodeLayout.cancel();
    }

    //创建提现申请
    private class CreateWithdrawCallback extends JsonWithDialogCallback<EResponse<Object>> {
        /**
         * As an inner class it writes withdrawId and calls the activity's dialog and result
         * methods directly.
         */
        public CreateWithdrawCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<Object>> response) {
            EResponse<Object> body = response.body();
            // Only code 200 counts as success: it sets RESULT_OK with an empty intent and leaves
            // through onBackPressed, so the caller receives the result. Any other code does
            // nothing here.
            if (body != null && body.Code == 200) {
                KToastUtils.showNormalLong("申请已提交");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        }

        @Override
        public void onError(Response<EResponse<Object>> response) {
            // The base handling runs before the message or the data is read.
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            Object object = OnErrorUtils.getData(response);
            // With no data, the error message alone is toasted when present. With data, the data
            // is parsed as JSON for LastApplicationId and the tip dialog opens. Data that is not
            // JSON or lacks the key only prints the exception, and no dialog appears.
            if (object == null) {
                if (!StringUtils.isEmpty(errorMsg))
                    KToastUtils.showErrorShort(errorMsg);
            } else {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    withdrawId = json.getString("LastApplicationId");//最后申请Id
                    showWithdrawApplyTipDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
