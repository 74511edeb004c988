/*
 * Gives every routing method listed here an empty default body, so a concrete router only
 * overrides the pages it can open, and any other request is silently ignored. Methods of
 * IMainRouter that are not overridden here, such as init and startNativeMessagePage, stay
 * abstract, and every concrete subclass must implement them; MainRouterImpl does this.
 */
package com.dorsania.agent.common.router;

import android.os.Bundle;

import com.dorsania.agent.basic.router.IMainRouter;

/**
 * Every override below takes the same pair: a Bundle of page arguments and the router string
 * naming the target. None of them reads or changes either one.
 */
public abstract class AbsMainRouter implements IMainRouter {

  /**
   * No-op: a subclass that does not override this gets no navigation and no error when the order
   * page is requested.
   */
  @Override
  public void startRNOrderPage(Bundle params, String router) {

  }

  @Override
  public void startNativeSplashPage(Bundle params, String router) {

  }

  @Override
  public void startNativeLoginPage(Bundle params, String router) {

  }

  @Override
  public void startNativeRegisterPage(Bundle params, String router) {

  }

  @Override
  public void startNativePersonalInfoPage(Bundle params, String router) {

  }

  @Override
  public void startNativePersonalEditInfoPage(Bundle params, String router) {

  }

  @Override
  public void startNativeRetrievePwdPage(Bundle params, String router) {

  }

  @Override
  public void startNativeSettingPage(Bundle params, String router) {

  }

  @Override
  public void startNativeSettingMsgPage(Bundle params, String router) {

  }

  @Override
  public void startNativeAuthenticationPage(Bundle params, String router) {

  }

  @Override
  public void startNativeAuthenticationInfoPage(Bundle params, String router) {

  }

  @Override
  public void startNativePersonPhotoUploadPage(Bundle params, String router) {

  }

  @Override
  public void startNativeWalletPage(Bundle params, String router) {

  }

  @Override
  public void startNativeWalletDetailListPage(Bundle params, String router) {

  }

  @Override
  public void startNativeWithdrawDetailListPage(Bundle params, String router) {

  }

  @Override
  public void startNativeWithdrawApplyPage(Bundle params, String router) {

  }

  @Override
  public void startNativeWalletDetailInfoPage(Bundle params, String router) {

  }

  /**
   * Left empty like its neighbours; MainRouterImpl does not override it, so a customer detail
   * request routed through it does nothing.
   */
  @Override
  public void startNativeCustomerDetailPage(Bundle params, String router) {

  }

  @Override
  public void startRNOrderOrderTrackingPage(Bundle params, String router) {

  }

  @Override
  public void startRNOrderDetailPage(Bundle params, String router) {

  }

  @Override
  public void startRNInviteRecordPage(Bundle params, String router) {

  }

  @Override
  public void startRNAchievementPage(Bundle params, String router) {

  }

  @Override
  public void startRNMyAchievementPage(Bundle params, String router) {

  }

  @Override
  public void startRNFansPage(Bundle params, String router) {

  }

  @Override
  public void startRNFansAchievementPage(Bundle params, String router) {

  }

  @Override
  public void startRNLicenseExpiredPage(Bundle params, String router) {

  }

  /**
   * MainRouterImpl opens home screens through startRNHomeIndexPage, startRNHomeMyPage and similar
   * methods, not through this one, which stays a no-op for it.
   */
  @Override
  public void startRNHomePage(Bundle params, String router) {

  }

  @Override
  public void startRNAchievementOrderPage(Bundle params, String router) {

  }

  @Override
  public void startRNAchievementWarePage(Bundle params, String router) {

  }

  @Override
  public void startRNLicenseExpiredDetailPage(Bundle params, String router) {

  }

  @Override
  public void startRNOfficialAnnouncementPage(Bundle params, String router) {

  }

  @Override
  public void startRNAnnouncementDetailPage(Bundle params, String router) {

  }

  @Override
  public void startRNIncomeDetailPage(Bundle params, String router) {

  }

  @Override
  public void startRNTaskHotPage(Bundle params, String router) {

  }

  @Override
  public void startRNTaskResultPage(Bundle params, String router) {

  }

  @Override
  public void startRNTaskFilterResultPage(Bundle params, String router) {

  }

  @Override
  public void startRNFeedBackPage(Bundle params, String router) {

  }

  @Override
  public void startRNPurchaseOrderPage(Bundle params, String router) {

  }

    /**
     * This is the last default here. A method added to IMainRouter without a body in this class
     * must be implemented by every concrete router.
     */
    @Override
    public void startRNGuidePage(Bundle params, String router) {

    }
}
