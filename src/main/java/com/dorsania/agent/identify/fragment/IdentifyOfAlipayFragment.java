/*
 * Collects an account, a name and an SMS code, and keeps the confirm button enabled only while all
 * three fields hold non-blank text. Each input reports edits to this fragment as a TextWatcher.
 * Every edit first disables the button, and afterTextChanged then re-checks all three values. The
 * view fields are read directly in initView, so they must already be bound when it runs.
 */
package com.dorsania.agent.identify.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dorsania.agent.basic.KBasicFragment;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.ImgValidateCodeLayout;
import com.dorsania.agent.common.widget.SmsValidateCodeLayout;
import com.dorsania.agent.identify.R;

public class IdentifyOfAlipayFragment extends KBasicFragment implements TextWatcher, SmsValidateCodeLayout.OnSmsValidateListener {

    TextView tvIdentifyOk;
    ClearEditText mCetAccount;
    ClearEditText mCetName;
    SmsValidateCodeLayout mSmsValidateCodeLayout;
    ImgValidateCodeLayout mImgValidateCodeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_identify_of_alipay;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Watchers go on the account, the name and the SMS layout, so an edit in any of them
        // re-runs the check. The image code layout gets no watcher and does not affect the button.
        mCetAccount.addTextChangedListener(this);
        mCetName.addTextChangedListener(this);
        mSmsValidateCodeLayout.addTextChangedListener(this);
        mSmsValidateCodeLayout.setOnSmsValidateListener(this);

        // The button starts disabled, and only afterTextChanged can turn it on.
        tvIdentifyOk.setEnabled(false);
    }

    @Override
    public void onGetSmsClick() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Disabling at the start of every edit means the button is never left enabled while the
        // fields change.
        tvIdentifyOk.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edited Editable is ignored, and all three fields are checked each time. Account and
        // name are trimmed, so "  " counts as empty, but the SMS text is checked as returned. For
        // example, account "abc" with name " " leaves the button disabled.
        if (TextUtils.isEmpty(mCetAccount.getText().toString().trim())
                || TextUtils.isEmpty(mCetName.getText().toString().trim())
                || TextUtils.isEmpty(mSmsValidateCodeLayout.getSmsText())) {
            tvIdentifyOk.setEnabled(false);
        } else {
            tvIdentifyOk.setEnabled(true);
        }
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

    public void onViewClicked(View view) {

    }
}
