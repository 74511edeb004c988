/*
 * Binds a bank card. The bank is picked on a separate list screen, and the card number, holder
 * name and SMS code are typed here; the confirm button is enabled only while all four are present.
 * Confirm opens a dialog, and accepting it posts the values with the chosen bank code. A response
 * with Code 200 calls cancel on the SMS layout and notifies the listener given to
 * setOnViewsClickListener. bankCode, bankNumber and bankOfUserName carry state between the
 * bank-list result, the dialog and the request.
 */
package com.dorsania.agent.identify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.KBasicFragment;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.dialog.KDialogFragmentHelper;
import com.dorsania.agent.common.dialog.callback.KDialogCallback;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.SmsValidateCodeLayout;
import com.dorsania.agent.identify.R;
import com.dorsania.agent.identify.activity.IdentifyOfSearchBankListActivity;
import com.dorsania.agent.identify.entity.BankData;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.StringUtils;

public class IdentifyOfBankFragment extends KBasicFragment implements TextWatcher, SmsValidateCodeLayout.OnSmsValidateListener {

    TextView tvBankName;
    ImageView ivNext;
    RelativeLayout rlChoiceBank;
    ClearEditText mCetBankNumber;
    ClearEditText mCetBankOfUsername;
    TextView tvIdentifyOk;
    TextView tvTips;
    TextView tvContentTips;
    SmsValidateCodeLayout mSmsValidateCodeLayout;

    /**
     * bankCode is set only from the bank-list result. bankNumber and bankOfUserName are captured
     * in showDialog, so the request sends exactly the values shown in the dialog.
     */
    private String bankCode, bankNumber, bankOfUserName;
    /**
     * Must be set before a submit can succeed, since onSuccess calls it without a null check.
     */
    private OnIdentifyOfBankConfirmClickListener mListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_identify_of_bank;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mCetBankNumber.addTextChangedListener(this);
        mCetBankOfUsername.addTextChangedListener(this);
        mSmsValidateCodeLayout.addTextChangedListener(this);
        mSmsValidateCodeLayout.setOnSmsValidateListener(this);
        // The bank name is watched too, so filling it from onActivityResult re-runs the enable
        // check.
        tvBankName.addTextChangedListener(this);

        tvIdentifyOk.setEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.rlChoiceBank) {
            Intent intent = new Intent(getActivity(), IdentifyOfSearchBankListActivity.class);
            // Request code 1 is the value onActivityResult matches to recognise this pick.
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.tvIdentifyOk) {
            showDialog();
        }
    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        // Only the number is checked here. The button itself is enabled only when the name, SMS
        // code and bank are also filled.
        bankOfUserName = mCetBankOfUsername.getText().toString().trim();
        bankNumber = mCetBankNumber.getText().toString().trim();
        if (TextUtils.isEmpty(bankNumber)) {
            KToastUtils.showNormalShort("请输入银行卡号");
            return;
        }
        // The dialog text has three lines: the prompt, the card number, then the holder name. For
        // example, number 6222000011112222 and name "A B" give prompt, "6222000011112222", "A B".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("确定绑定到以下银行卡信息？").append("\n");
        stringBuilder.append(bankNumber).append("\n");
        stringBuilder.append(bankOfUserName);

        // Nothing is sent unless the user confirms the dialog.
        KDialogFragmentHelper.showDialog(tvIdentifyOk, getActivity().getSupportFragmentManager(), false, stringBuilder.toString(), new KDialogCallback() {
            @Override
            public void onDialogConfirm() {
                requestAddAccountChange();
            }
        });
    }

    /**
     * @instructions 提交银行卡信息
     **/
    private void requestAddAccountChange() {
        // The SMS code is read when the user confirms, not when the dialog opens.
        String smsCode = mSmsValidateCodeLayout.getSmsText();
        PostRequest<EResponse<Object>> request = KHttp.<EResponse<Object>>post(KPaths.ADD_ACCOUNT_CHANGE);
        request.params("SMS", smsCode);
        request.params("Account", bankNumber);
        request.params("RealNameAuthentication", bankOfUserName);
        request.params("AccountType", 3);
        request.params("CurrentBankCode", bankCode);
        // The callback takes the hosting activity cast to KBasicActivity, so any other host type
        // throws ClassCastException here.
        request.tag(this).execute(new addAccountChangeCallback((KBasicActivity) getActivity()));
    }

    /**
     * Handles the submit response. Success needs a non-null body with Code 200, and any other body
     * is ignored without feedback.
     */
    private class addAccountChangeCallback extends JsonWithDialogCallback<EResponse<Object>> {

        public addAccountChangeCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<Object>> response) {
            EResponse<Object> body = response.body();
            if (body != null && body.Code == 200) {
                if (mSmsValidateCodeLayout != null) {
                    // The null check covers a response that arrives after the bindings were
                    // cleared.
                    mSmsValidateCodeLayout.cancel();
                }
                mListener.onIdentifyOfBankConfirmClick();
            }
        }

        @Override
        public void onError(Response<EResponse<Object>> response) {
            // super.onError runs first, then the message from OnErrorUtils is shown as a long
            // error toast only when it is non-empty.
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if (!StringUtils.isEmpty(errorMsg)) {
                KToastUtils.showErrorLong(errorMsg);
            }
        }
    }

    @Override
    public void onGetSmsClick() {
        // The code goes to the logged-in user's mobile number from KLoginUtils, not to a number
        // typed on this screen.
        mSmsValidateCodeLayout.getSms((KBasicActivity) getActivity(),KLoginUtils.getLoginMobile(), true);
    }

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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        tvIdentifyOk.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // There are four checks. Number and name are trimmed, the SMS text is used as is, and the
        // bank name is checked untrimmed. For example, a bank chosen with number "6222", name "Li"
        // and an empty SMS leaves the button disabled.
        if (TextUtils.isEmpty(mCetBankNumber.getText().toString().trim())
                || TextUtils.isEmpty(mCetBankOfUsername.getText().toString().trim())
                || TextUtils.isEmpty(mSmsValidateCodeLayout.getSmsText())
                || TextUtils.isEmpty(tvBankName.getText().toString())) {
            tvIdentifyOk.setEnabled(false);
        } else {
            tvIdentifyOk.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, so a cancelled pick keeps the previous
        // bank name and code.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // "bankData" is the extra key the bank list screen must use for the chosen
            // BankData.Data.
            BankData.Data dataBean = data.getParcelableExtra("bankData");
            // Setting the text fires the watcher registered in initView, which may enable the
            // button.
            tvBankName.setText(dataBean.getBankName());
            bankCode = dataBean.getBankCode();
        }
    }

    //=================================对外方法=================================

    public void setOnViewsClickListener(OnIdentifyOfBankConfirmClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field may already be null once the bindings are cleared.
        if (mSmsValidateCodeLayout != null) {
            mSmsValidateCodeLayout.cancel();
        }
    }

    //=================================接口=================================

    public interface OnIdentifyOfBankConfirmClickListener {
        /**
         * Invoked only after a submit returns Code 200.
         */
        void onIdentifyOfBankConfirmClick();
    }
}
