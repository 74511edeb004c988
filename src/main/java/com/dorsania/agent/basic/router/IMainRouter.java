package com.dorsania.agent.basic.router;

import android.os.Bundle;

public interface IMainRouter extends IRouter {
    /**
     * 启动闪屏
     * @param bundle
     * @param url
     */
    void startNativeSplashPage(Bundle bundle, String url);

    /**
     * 启动登陆页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeLoginPage(Bundle bundle, String url);

    /**
     * 启动注册页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeRegisterPage(Bundle bundle, String url);

    /**
     * 启动找回密码的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeRetrievePwdPage(Bundle bundle, String url);

    /**
     * 启动消息页面的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeMessagePage(Bundle bundle, String url);

    /**
     * 启动设置页面的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeSettingPage(Bundle bundle, String url);

    /**
     * 启动消息通知页面的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeSettingMsgPage(Bundle bundle, String url);

    /**
     * 启动关于我们的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeAboutUsPage(Bundle bundle, String url);

    /**
     * 启动个人资料的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativePersonalInfoPage(Bundle bundle, String url);

    /**
     * 启动个人资料编辑的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativePersonalEditInfoPage(Bundle bundle, String url);

    /**
     * 启动实名认证的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeAuthenticationPage(Bundle bundle, String url);

    /**
     * 启动上传照片的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativePersonPhotoUploadPage(Bundle bundle, String url);

    /**
     * 启动查看已认证信息的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeAuthenticationInfoPage(Bundle bundle, String url);

    /**
     * 启动查看顾客资料的页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeCustomerDetailPage(Bundle bundle, String url);

    /**
     * 钱包
     * @param bundle
     * @param url
     */
    void startNativeWalletPage(Bundle bundle, String url);

    /**
     * 钱包流水详细明细
     * @param bundle
     * @param url
     */
    void startNativeWalletDetailInfoPage(Bundle bundle, String url);

    /**
     * 钱包提现
     * @param bundle
     * @param url
     */
    void startNativeWithdrawApplyPage(Bundle bundle, String url);

    /**
     * 钱包提现记录
     * @param bundle
     * @param url
     */
    void startNativeWithdrawDetailListPage(Bundle bundle, String url);

    /**
     * 钱包提现明细
     * @param bundle
     * @param url
     */
    void startNativeWithdrawDetailInfoPage(Bundle bundle, String url);

    /**
     * 钱包余额明细
     * @param bundle
     * @param url
     */
    void startNativeWalletDetailListPage(Bundle bundle, String url);



    /**
     * 启动任务中心页面路由
     *
     * @param bundle
     * @param url
     */
    void startRNTaskCenterPage(Bundle bundle, String url);

    /**
     * 启动任务详情页面路由
     *
     * @param bundle
     * @param url
     */
    void startRNTaskDetailPage(Bundle bundle, String url);

    /**
     * 启动收益页面页面路由
     *
     * @param bundle
     * @param url
     */
    void startRNIncomePage(Bundle bundle, String url);

    /**
     * 邀请有奖
     * @param bundle
     * @param url
     */
    void startRNInvitePage(Bundle bundle, String url);


    /**
     * 我的成就
     * @param bundle
     * @param url
     */
    void startRNAchievementPage(Bundle bundle, String url);

    /**
     * 我的成就订单
     * @param bundle
     * @param url
     */
    void startRNAchievementOrderPage(Bundle bundle, String url);

    /**
     * 我的成就保洁
     * @param bundle
     * @param url
     */
    void startRNAchievementWarePage(Bundle bundle, String url);

    /**
     * 公告详情
     * @param bundle
     * @param url
     */
    void startRNAnnouncementDetailPage(Bundle bundle, String url);

    /**
     * 粉丝管理
     * @param bundle
     * @param url
     */
    void startRNFansPage(Bundle bundle, String url);

    /**
     * 粉丝成就
     * @param bundle
     * @param url
     */
    void startRNFansAchievementPage(Bundle bundle, String url);

    /**
     * 意见反馈
     * @param bundle
     * @param url
     */
    void startRNFeedBackPage(Bundle bundle, String url);

    /**
     * 老带新密码
     * @param bundle
     * @param url
     */
    void startRNGuidePage(Bundle bundle, String url);

    /**
     * 首页
     * @param bundle
     * @param url
     */
    void startRNHomePage(Bundle bundle, String url);

    /**
     * 客户
     * @param bundle
     * @param url
     */
    void startRNHomeClientPage(Bundle bundle, String url);

    /**
     * 学院
     * @param bundle
     * @param url
     */
    void startRNHomeCollegePage(Bundle bundle, String url);


    /**
     * 咨讯
     * @param bundle
     * @param url
     */
    void startRNHomeIndexPage(Bundle bundle, String url);

    /**
     * 我的
     * @param bundle
     * @param url
     */
    void startRNHomeMyPage(Bundle bundle, String url);


    /**
     * 收益明细
     * @param bundle
     * @param url
     */
    void startRNIncomeDetailPage(Bundle bundle, String url);


    /**
     * 邀请记录
     * @param bundle
     * @param url
     */
    void startRNInviteRecordPage(Bundle bundle, String url);

    /**
     * 营业证过期提醒
     * @param bundle
     * @param url
     */
    void startRNLicenseExpiredPage(Bundle bundle, String url);

    /**
     * 营业证过期明细
     * @param bundle
     * @param url
     */
    void startRNLicenseExpiredDetailPage(Bundle bundle, String url);

    /**
     * 我的成就报告
     * @param bundle
     * @param url
     */
    void startRNMyAchievementPage(Bundle bundle, String url);

    /**
     * 官方公告
     * @param bundle
     * @param url
     */
    void startRNOfficialAnnouncementPage(Bundle bundle, String url);

    /**
     * 订单列表
     * @param bundle
     * @param url
     */
    void startRNOrderPage(Bundle bundle, String url);

    /**
     * 订单列表详细
     * @param bundle
     * @param url
     */
    void startRNOrderDetailPage(Bundle bundle, String url);

    /**
     * 订单列表追踪
     * @param bundle
     * @param url
     */
    void startRNOrderOrderTrackingPage(Bundle bundle, String url);

    /**
     * 采购单
     * @param bundle
     * @param url
     */
    void startRNPurchaseOrderPage(Bundle bundle, String url);

    /**
     * 任务事必筛选结果
     * @param bundle
     * @param url
     */
    void startRNTaskFilterResultPage(Bundle bundle, String url);

    /**
     * 任务筛选结果
     * @param bundle
     * @param url
     */
    void startRNTaskResultPage(Bundle bundle, String url);

    /**
     * 任务大厅
     * @param bundle
     * @param url
     */
    void startRNTaskHotPage(Bundle bundle, String url);


    /**
     * 启动店铺搜索页面路由
     *
     * @param bundle
     * @param url
     */
    void startNativeStoreSearchPage(Bundle bundle, String url);

}
