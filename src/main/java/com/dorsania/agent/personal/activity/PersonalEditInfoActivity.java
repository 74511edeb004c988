/*
 * Edits one user field, chosen by the "code" extra. Code 1 edits the name, limited to 10
 * characters of text, and any other code edits the mobile number, limited to 11 phone characters.
 * The toolbar's right action posts the entered text to the user-info update path under "TrueName"
 * or "Mobile". On HTTP 200 the text is returned under "name" with the code as the result code, and
 * the screen closes. initToolBar and initView both read the values stored by getBundleExtras.
 */
package com.dorsania.agent.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.AbsToolbarCallback;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.khttp.utils.OnErrorUtils;

public class PersonalEditInfoActivity extends KBasicActivity {

    /**
     * Both views are package-private so that PersonalEditInfoActivity_ViewBinding can assign them.
     */
    ClearEditText personalEditEt;
    KToolBarLayout mKToolBarLayout;

    private String mTitle;
    private String mHint;
    /**
     * Chooses the field being edited and is also returned as the result code; PersonalInfoActivity
     * uses a result code of 1 or 3 as the index of the row to update.
     */
    private int mResultCode;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        mKToolBarLayout.setCenterText(mTitle);
        mKToolBarLayout.setToolbarCallback(new AbsToolbarCallback() {
            @Override
            public void onLeftTextClick() {
                super.onLeftTextClick();
                onBackPressed();
            }

            @Override
            public void onRightTextClick() {
                super.onRightTextClick();
                String text = personalEditEt.getText().toString();
                // An empty entry is never sent; instead an error is shown, built from the input
                // prompt followed by the screen title.
                if (!TextUtils.isEmpty(text)) {
                    if (mResultCode == 1) {
                        updateUserInfo("TrueName", text);
                    } else {
                        updateUserInfo("Mobile", text);
                    }
                } else {
                    KToastUtils.showErrorLong(getString(R.string.personal_pls_input) + mTitle);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        personalEditEt.setText(mHint);
        if (mResultCode == 1) {
            //姓名最多10位
            personalEditEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            personalEditEt.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            //手机号11位
            personalEditEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            personalEditEt.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        //编辑框最后添加光标
        personalEditEt.setSelection(personalEditEt.getText().length());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mTitle = extras.getString("title", "");
        mHint = extras.getString("hint", "");
        // A missing code becomes -1, which takes the mobile branch in both initView and the save
        // action.
        mResultCode = extras.getInt("code", -1);
    }

    /**
     * 修改用户信息
     *
     * @param key   字段名
     * @param value 字段值
     */
    private void updateUserInfo(String key, String value) {
        PostRequest request = KHttp.post(KPaths.UPDATE_USER_INFO);
        request.tag(this).params(key, value).execute(new JsonWithDialogCallback<EResponse<String>>(this) {
            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                // Only the HTTP status is checked; the response body is not inspected.
                if (response != null && response.code() == 200) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Reads the field again when the response arrives, rather than capturing the
                    // value that was sent.
                    bundle.putString("name", personalEditEt.getText().toString());
                    intent.putExtras(bundle);
                    setResult(mResultCode, intent);
                    // Closes through the superclass's back handling after setResult, so the caller
                    // receives the result.
                    PersonalEditInfoActivity.super.onBackPressed();

                    KToastUtils.showSuccessLong(R.string.personal_safety_success);
                } else {
                    KToastUtils.showErrorLong(R.string.personal_safety_failure);
                }
            }

            @Override
            public void onError(Response<EResponse<String>> response) {
                super.onError(response);
                // No toast appears when no error message can be extracted.
                String msg = OnErrorUtils.getErrorMsg(response);
                if (!TextUtils.isEmpty(msg)) {
                    KToastUtils.showErrorLong(msg);
                }
            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.personal_activity_info_edit;
    }
}
