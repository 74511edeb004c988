/*
 * Shows a welcome image and a QR code, then opens home and informs the RN bridge after a
 * four-second countdown, or at once when the user taps skip. The countdown starts in each onResume
 * and is cancelled in onPause, so leaving and returning restarts it from four seconds. isJumped
 * keeps onFinish from opening home again after a tap.
 */
package com.dorsania.agent.login.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.utils.FrescoLocalUriUtils;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.rn.utils.KRNBridgeManager;

public class WelcomeJoinEPlusActivity extends KBasicActivity {

    SimpleDraweeView mSdvWelcome;
    TextView mTvJump;
    SimpleDraweeView mSdvQrcode;
    KToolBarLayout mTtoolbar;

    private CountDownTimer mCountDownTimer;

    private boolean isJumped = false;

    @Override
    protected void initView() {
        super.initView();
        mSdvWelcome.setImageURI(FrescoLocalUriUtils.getResUri(R.drawable.bg_welcome_eplus));
        mSdvQrcode.setImageURI(FrescoLocalUriUtils.getResUri(R.drawable.bg_download_qrcode));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void onJumpClick(View v) {
        isJumped = true;
        // The timer is null until the first onResume runs, hence the check.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        startAction();
    }

    private void startCountDownTime() {
        mCountDownTimer = new CountDownTimer(1000 * 4, 1000) {

            @Override
            public void onFinish() {
                if (!isJumped) {
                    mTvJump.setText("跳过 (0s)");
                    startAction();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3999 ms remaining shows as 3.
                String s = String.valueOf((int) (millisUntilFinished / 1000));
                mTvJump.setText(String.format("跳过 (%sS)", s));
            }
        };
        mCountDownTimer.start();
    }

    private void startAction() {
        KActivityUtils.startHomeActivity(this, null);
        KRNBridgeManager.login();
        // Finishing after launching home removes this screen from the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCountDownTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_welcome_join_eplus;
    }
}
