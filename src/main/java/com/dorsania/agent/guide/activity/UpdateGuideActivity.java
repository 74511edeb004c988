/*
 * Shows a swipeable series of five full-page guide images, reading a bundle MD5 string from the
 * launching extras. As soon as data is set up, it records the app's current version code in the
 * config and clears the first-open flag. Tapping the last image opens home if the user is logged
 * in, or login with the MD5 otherwise, and then closes this screen.
 */
package com.dorsania.agent.guide.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.guide.adapter.UpdateGuideAdapter;
import com.dorsania.statusbar.KStatusBarUtils;
import com.dorsania.utils.AppUtils;
import com.dorsania.utils.KUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 更新页，显示新版本改变bar
 */
public class UpdateGuideActivity extends KBasicActivity implements UpdateGuideAdapter.OnLastViewClickListener {

  ViewPager mViewPage;

  List<Integer> mGuideImageIds = Arrays.asList(R.drawable.guide_1,
      R.drawable.guide_2,
      R.drawable.guide_3,
      R.drawable.guide_4,
      R.drawable.guide_5);
  /**
   * Stays empty when there are no extras or the key is absent; it is only passed on to the login
   * screen.
   */
  String mNewBundleMd5 = "";

  @Override
  protected void getBundleExtras(Bundle extras) {
    super.getBundleExtras(extras);
    if (null != extras) {
      mNewBundleMd5 = extras.getString("newBundleMd5", "");
    }
  }

  @Override
  protected void initView() {
    super.initView();
    KStatusBarUtils.setStatusBar(this, false, false, Color.TRANSPARENT);
  }

  @Override
  protected void initData() {
    super.initData();
    UpdateGuideAdapter adapter = new UpdateGuideAdapter(this, mGuideImageIds);
    adapter.setOnLastViewClickListener(this);
    mViewPage.setAdapter(adapter);
    // The config is updated here rather than on the last page, so the guide counts as seen even if
    // the user leaves before reaching the end.
    mViewPage.setCurrentItem(0);
    // 记录当前版本号，并标记应用已非首次打开
    EApplication application = (EApplication) KUtils.getApp();
    AgentConfig config = application.getConfig();
    config.setCurrentVersionCode(AppUtils.getAppVersionCode());
    config.setFirstOpenApp(false);
  }

  @Override
  public int getContentViewLayoutID() {
    return R.layout.update_guide_activity;
  }

  @Override
  public void onLastViewClick() {
    // 跳转首页或登录页
    goHomeOrLogin();
  }

  private void goHomeOrLogin() {
    boolean isLogin = KLoginUtils.isLogin();
    if (isLogin) {
      // 跳转首页
      KActivityUtils.startHomeActivity(this, null);
    } else {
      // 跳转登录页
      KActivityUtils.startLoginActivity(this, mNewBundleMd5);
    }
    // Runs after the next screen has been started, so this guide is removed from the back stack
    // behind it.
    onBackPressed();
    finish();
  }
}
