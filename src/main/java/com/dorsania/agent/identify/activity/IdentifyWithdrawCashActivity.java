/*
 * Hosts the bank-card verification form as the only page of a ViewPager and reacts when that form
 * reports a confirmed submission. On confirm, it shows a success toast, opens the home screen,
 * backs out of this screen and tells the React Native bridge that the account changed. Every
 * finish also calls the application's handleEmitterBack before the activity finishes.
 */
package com.dorsania.agent.identify.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.basic.KBasicApplication;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.identify.adapter.IdentifyFragmentPagerAdapter;
import com.dorsania.agent.identify.fragment.IdentifyOfBankFragment;
import com.dorsania.agent.rn.utils.KRNBridgeManager;
import com.dorsania.utils.KUtils;

import java.util.ArrayList;
import java.util.List;

public class IdentifyWithdrawCashActivity extends KBasicActivity implements IdentifyOfBankFragment.OnIdentifyOfBankConfirmClickListener
{
    /**
     * Assigned by IdentifyWithdrawCashActivity_ViewBinding.
     */
    ViewPager viewPager;


    @Override
    protected void initView()
    {
        super.initView();
        // Drops the window background.
        getWindow().setBackgroundDrawable(null);
        List<Fragment> mFragmentList = new ArrayList<>();
        IdentifyOfBankFragment identifyOfBankFragment = new IdentifyOfBankFragment();
        // The fragment reports a confirmed submission through this activity's
        // onIdentifyOfBankConfirmClick.
        identifyOfBankFragment.setOnViewsClickListener(this);
        mFragmentList.add(identifyOfBankFragment);
        viewPager.setAdapter(new IdentifyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // Index 0 is the only page the list holds.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData()
    {
        super.initData();
    }

    @Override
    public void onIdentifyOfBankConfirmClick()
    {
        // Order on success: toast, start home, leave this screen, then notify the React Native
        // side.
        KToastUtils.showSuccessLong("恭喜！提交成功");
        KActivityUtils.startHomeActivity(this, null);
        onBackPressed();
        //通知RN账户变更成功
        KRNBridgeManager.accountChange();
    }

    @Override
    public void finish()
    {
        ((KBasicApplication) KUtils.getApp()).handleEmitterBack();
        // handleEmitterBack runs on every call, before the base finish.
        super.finish();
    }

    @Override
    public int getContentViewLayoutID()
    {
        return R.layout.activity_identify_withdraw_cash;
    }
}
