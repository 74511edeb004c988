/*
 * Loads the agent's account details from the server when the screen initializes and shows them as
 * either a bank-card or an Alipay verification. A POST to KPaths.GET_AGENT_USER_INCOME is answered
 * in agentUserInfoCallback, which stores the data in agentData and then fills the shared views
 * through setBankViewData or setAliViewData. The view fields are assigned by
 * IdentifySuccessInfoActivity_ViewBinding, which also routes clicks on the change link to
 * onViewClicked. Confirming the resulting dialog opens the verification screen and leaves this
 * one.
 */
package com.dorsania.agent.identify.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.dialog.KDialogFragmentHelper;
import com.dorsania.agent.common.dialog.callback.KDialogCallback;
import com.dorsania.agent.common.request.callback.JsonWithDialogCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.identify.entity.AgentUserInfo;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.base.Request;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.utils.StringUtils;

/**
 * <p>文件描述：认证后信息显示界面<p>
 */
public class IdentifySuccessInfoActivity extends KBasicActivity
{
    /**
     * Package-private rather than private because the binding class in the same package assigns
     * these fields directly.
     */
    TextView tvChangeIdentifyInfo;
    LinearLayout llRoot;
    TextView tvIdentifyName;
    TextView tvAccountName;
    TextView tvNumber;
    TextView tvIdentifyTypeTips;
    ImageView ivIdentifyTypeIcon;


    /**
     * Filled only in onSuccess; the two set*ViewData methods read it, so they may only run after
     * it has been assigned.
     */
    private AgentUserInfo.Data agentData;//代理商信息实体

    @Override
    protected void initView()
    {
        super.initView();
    }

    @Override
    protected void initData()
    {
        super.initData();
        // The views are filled later, when the asynchronous callback returns, not during initData.
        requestAgentUserInfo();
    }

    //获取代理商信息
    private void requestAgentUserInfo(){
        // The request is tagged with this activity, then executed.
        Request request = KHttp.post(KPaths.GET_AGENT_USER_INCOME);
        request.tag(this);
        request.execute(new agentUserInfoCallback(this));
    }

    /**
     * The account type chooses the layout. For type 3, the number row is shown and filled. For
     * type 2, it is hidden. Any other value leaves every view as the layout defined it.
     */
    private class agentUserInfoCallback extends JsonWithDialogCallback<EResponse<AgentUserInfo.Data>> {

        public agentUserInfoCallback(KBasicActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Response<EResponse<AgentUserInfo.Data>> response) {
            EResponse<AgentUserInfo.Data> body = response.body();
            if (body != null){
                agentData = body.Data;
                //认证状态 2：支付宝认证 3:银行卡认证
                if (agentData.getAccountType() == 3){
                    // Visibility is set in both branches, so a second response with a different
                    // type still leaves the number row in the right state.
                    tvNumber.setVisibility(View.VISIBLE);
                    tvIdentifyTypeTips.setText("账户已通过银行卡绑定认证");
                    ivIdentifyTypeIcon.setImageResource(R.drawable.ic_identify_bank);
                    setBankViewData();
                }else if (agentData.getAccountType() == 2){
                    tvNumber.setVisibility(View.GONE);
                    tvIdentifyTypeTips.setText("账户已通过支付宝绑定认证");
                    ivIdentifyTypeIcon.setImageResource(R.drawable.ic_identify_alipay);
                    setAliViewData();
                }
            }
        }

        @Override
        public void onError(Response<EResponse<AgentUserInfo.Data>> response) {
            // The base handling runs first; a toast appears only when a non-empty message can be
            // taken from the response.
            super.onError(response);
            String errorMsg = OnErrorUtils.getErrorMsg(response);
            if(!StringUtils.isEmpty(errorMsg)){
                KToastUtils.showErrorShort(errorMsg);
            }
        }
    }

    /**
     * Called by the binding's click listener; only the change link is handled here.
     */
    public void onViewClicked(View view)
    {
        if (view.getId() == R.id.tv_change_identify_info)
        {
            showDialog();
        }
    }

    /**
     * 设置支付宝 View 数据
     */
    private void setAliViewData(){
        // TextUtils.isEmpty treats null and "" alike, so a missing account shows the bare label
        // "支付宝账号：". A value of "abc" gives "支付宝账号：abc".
        if (TextUtils.isEmpty(agentData.getAccount())){
            tvAccountName.setText("支付宝账号：");
        }else {
            tvAccountName.setText(String.format("支付宝账号：%s", agentData.getAccount()));
        }
        if (TextUtils.isEmpty(agentData.getRealNameAuth())){
            tvIdentifyName.setText("认证姓名：");
        }else {
            tvIdentifyName.setText(String.format("认证姓名：%s", agentData.getRealNameAuth()));
        }
    }

    /**
     * 设置银行卡 View 数据
     */
    private void setBankViewData(){
        // On this path tvAccountName shows the bank name rather than an account, and tvNumber
        // carries the card number. Each empty value falls back to its bare label, as in the Alipay
        // case.
        if (TextUtils.isEmpty(agentData.getCurrentBankName())){
            tvAccountName.setText("开户银行：");
        }else {
            tvAccountName.setText(String.format("开户银行：%s", agentData.getCurrentBankName()));
        }
        if (TextUtils.isEmpty(agentData.getAccount())){
            tvNumber.setText("银行卡号：");
        }else {
            tvNumber.setText(String.format("银行卡号：%s", agentData.getAccount()));
        }

        if (TextUtils.isEmpty(agentData.getRealNameAuth())){
            tvIdentifyName.setText("认证姓名：");
        }else {
            tvIdentifyName.setText(String.format("认证姓名：%s", agentData.getRealNameAuth()));
        }
    }

    private void showDialog(){
        // On confirm, the verification activity is started first and the back action follows, so
        // this screen closes once the new flow is opening.
        KDialogFragmentHelper.showDialog(tvChangeIdentifyInfo, getSupportFragmentManager(), false, "确定要变更当前账户认证信息？",new KDialogCallback(){
            @Override
            public void onDialogConfirm() {
                KActivityUtils.startIdentifyWithdrawCashActivity(IdentifySuccessInfoActivity.this);
                IdentifySuccessInfoActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutID()
    {
        // Layout that must contain every view ID the binding class looks up.
        return R.layout.activity_identify_success_info;
    }
}
