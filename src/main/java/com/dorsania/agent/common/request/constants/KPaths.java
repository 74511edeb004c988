/*
 * Table of endpoint URLs, each built by adding a path to one of three hosts when the class
 * initializes. Each host comes from a JVM system property, with a placeholder as the default.
 * Because the constants are joined once, during static init, a property set or a host field
 * changed after KPaths loads leaves every URL as it was. Portal API paths and the help pages use
 * the main host. The guide and FAQ use the second host, and the bundle check uses the hub host.
 */
package com.dorsania.agent.common.request.constants;

public class KPaths {
    /**
     * Main host for all Portal paths and for the agreement, privacy, about-us and e-currency
     * pages. It is read once, so the property must be set before KPaths is first touched. A value
     * H gives GET_GLOBAL_CONFIG = H + "/Portal/Auth/GetConfig".
     */
    private static String BASE_URL = System.getProperty("agent.base.url", "https://api.example");
    /**
     * Host used only by WEB_URL_GUIDE and FAQ_URL. FAQ_URL is the guide path with key and source
     * already in its query string, so any further parameters must be joined with '&'.
     */
    private static String WX_BASE_URL = System.getProperty("agent.wx.base.url", "https://wx.example");
    /**
     * Public, unlike the two private hosts above. BUNDLE_CHECK_URL is the only constant built from
     * it, pointing at the Android bundle check path.
     */
    public static String APP_HUB_BASE_URL = System.getProperty("agent.hub.base.url", "https://hub.example");

    /**
     * 获取全局配置
     */
    public static final String GET_GLOBAL_CONFIG = BASE_URL + "/Portal/Auth/GetConfig";

    /**
     * 登录
     */
    private static final String LOGIN = BASE_URL + "/Portal/Auth/Login";

    /**
     * 快速登录
     */
    public static final String QUICK_LOGIN = BASE_URL + "/Portal/Auth/QuickLogin";
    /**
     * 获取验证码
     */
    private static final String GET_SMS_AUTH = BASE_URL + "/Portal/Auth/GetSms";
    /**
     * Private, like GET_SMS_AUTH above and GET_SMS_USER below, so these three SMS paths can only
     * be reached inside KPaths. The public SMS constants are GET_SMS and GET_SMS_BY_SESSION_ID.
     */
    private static final String GET_SMS_CODE = BASE_URL + "/Portal/Auth/GetSmsCode";
    /**
     * Same GetSms action as GET_SMS_AUTH, but under the User controller instead of Auth; the two
     * URLs differ only in that segment.
     */
    private static final String GET_SMS_USER = BASE_URL + "/Portal/User/GetSms";
    /**
     * 获取验证码
     */
    public static final String GET_SMS = BASE_URL + "/Portal/User/GetSmsByUser";

    /**
     * 找回密码
     */
    public static final String RETRIEVE_PASSWORD = BASE_URL + "/Portal/Auth/RetrievePassword";

    /**
     * 注册
     */
    private static final String REGISTER = BASE_URL + "/Portal/Auth/Register";

    /**
     * 心跳数据
     */
    public static final String HEAR_BEAT = BASE_URL + "/Portal/User/AppHearbeatSend";

    /**
     * 添加账户变更申请
     */
    public static final String ADD_ACCOUNT_CHANGE = BASE_URL + "/Portal/Account/AddAccountChange";

    /**
     * 我的银行卡列表
     */
    public static final String GET_BANK_LIST = BASE_URL + "/Portal/Account/GetBankList";

    /**
     * 提现申请
     */
    public static final String GET_CREATE_WITHDRAW = BASE_URL + "/Portal/User/CreateWithdrawDeposit";

    /**
     * 提现申请列表
     */
    public static final String GET_WITHDRAW_DEPOSIT_LIST = BASE_URL + "/Portal/User/GetWithdrawDepositList";

    /**
     * 提现申请详情
     */
    public static final String GET_WITHDRAW_DEPOSIT = BASE_URL + "/Portal/User/GetWithdrawDeposit";

    /**
     * 验证验证码是否正确
     */
    public static final String GET_VALIDATE_CODE = BASE_URL + "/Portal/Auth/GetValidateCode";

    /**
     * 上传图片
     */
    public static final String UPLOAD_FILE = BASE_URL + "/Portal/File/UploadImage";

    /**
     * 获取地区信息
     */
    public static final String GET_AREAS = BASE_URL + "/Portal/Area/GetAreas";

    /**
     * 获取用户信息
     */
    public static final String GET_USER_INFO = BASE_URL + "/Portal/User/GetUserInfo";

    /**
     * 更新用户信息
     */
    public static final String UPDATE_USER_INFO = BASE_URL + "/Portal/User/UpdateUserInfo";

    /**
     * 收益明细
     */
    public static final String GET_AGENT_USER_INCOME = BASE_URL + "/Portal/Account/GetAgentUserIncome";

    /**
     * 系统时间戳
     */
    private static final String GET_SYSTEM_TIMESTAMP = BASE_URL + "/Portal/Message/GetSystemTimeStamp";

    /**
     * 消息列表
     */
    public static final String GET_MESSAGE_LIST = BASE_URL + "/Portal/Message/GetMessageList";


    /**
     * 设置消息已读
     */
    public static final String SET_MESSAGE_READ = BASE_URL + "/Portal/Message/SetMessageRead";

    /**
     * 获取汇总信息
     */
    public static final String GET_CUSTOMER_INFO = BASE_URL + "/Portal/UserCustomer/GetUserCusCountDetail";

    /**
     * 获取客户列表
     */
    public static final String GET_CUSTOMER_USER_LIST = BASE_URL + "/Portal/UserCustomer/GetUserCusList";

    /**
     * 筛选数据列表
     */
    public static final String GET_SHOP_STORE_TYPE_LIST = BASE_URL + "/Portal/UserCustomer/GetShopStoreTypeList";

    /**
     * 获取标签信息
     */
    public static final String GET_SHOP_TAG_LIST = BASE_URL + "/Portal/UserCustomer/GetTagList";

    /**
     * 获取城市列表
     */
    public static final String GET_CITY_COUNT_DICT = BASE_URL + "/Portal/UserCustomer/GetCityCusCountDict";

    /**
     * 获取客户详情
     */
    public static final String GET_USER_CUS_DETAIL = BASE_URL + "/Portal/UserCustomer/GetUserCusDetail";

    /**
     * 获取标签信息 - 编辑标签重新获取最新值
     */
    public static final String GET_SHOP_TAG_INFO = BASE_URL + "/Portal/UserCustomer/GetShopTagInfoList";

    /**
     * 修改客户标签
     */
    public static final String SET_SHOP_TAG = BASE_URL + "/Portal/UserCustomer/SetShopTag";

    /**
     * 获取用户流水列表
     */
    public static final String GET_USER_FLOW_LIST = BASE_URL + "/Portal/wallet/GetUserFlowListNew";

    /**
     * 获取用户钱包信息
     */
    public static final String GET_USER_WALLET_INFO = BASE_URL + "/Portal/wallet/GetUserWalletInfo";


    /**
     * 用户协议
     */
    public static final String WEB_URL_USER_AGREEMENT = BASE_URL + "/app/help/user-agreement/";

    /**
     * 隐私声明
     */
    public static final String WEB_URL_PRIVACY_STATEMENT = BASE_URL + "/app/help/privacy-statement";

    /**
     * 关于我们
     */
    private static final String WEB_URL_ABOUT_US = BASE_URL + "/app/help/about-us";

    /**
     * E币说明
     */
    private static final String WEB_URL_E_CURRENCY_EXPLAIN = BASE_URL + "/app/help/e-currency-explain";

    /**
     * 指南
     */
    private static final String WEB_URL_GUIDE = WX_BASE_URL + "/app/agent/main/guide";

    /**
     * 自动升级
     */
    public static final String BUNDLE_CHECK_URL = APP_HUB_BASE_URL + "/rn/check/e-agent/main/android";

    /**
     * 获取我的粉丝列表
     */
    private static final String GET_MY_FANS_LIST = BASE_URL + "/Portal/Fans/GetMyFansList";

    /**
     * 脱粉
     */
    private static final String REMOVE_FANS_RELATION = BASE_URL + "/Portal/Fans/RemoveFansRelation";

    /**
     * 获取粉丝上限
     */
    private static final String GET_FANS_LIMIT = BASE_URL + "/Portal/Fans/GetFansLimit";

    /**
     * 根据id获取粉丝
     */
    private static final String GET_FANS_BY_ID = BASE_URL + "/Portal/Fans/GetFansById";

    /**
     * 教程类型
     */
    public static final String GET_AGENT_COURSES_TYPE = BASE_URL + "/Portal/Business/GetAgentCoursesType";

    /**
     * 教程列表
     */
    public static final String GET_AGENT_COURSES_LIST = BASE_URL + "/Portal/Business/GetAgentCoursesList";

    /**
     * 根据店铺名称搜索店铺信息
     */
    public static final String SEARCH_SHOP_BY_NAME = BASE_URL + "/Portal/Business/SearchShopByName";

    /**
     * 常见问题/问题反馈
     */
    public static final String FAQ_URL = WX_BASE_URL + "/app/agent/main/guide?key=6&source=2";


    /**
     * Public password login, while LOGIN and REGISTER stay private. QUICK_LOGIN and
     * REGISTER_FOR_USERNAME are the other public entry points for login and sign-up.
     */
    public static final String LOGIN_BY_PASSWORD = BASE_URL + "/Portal/Auth/LoginByPassword";


    /**
     * 通过session获取验证码
     */
    public static final String GET_SMS_BY_SESSION_ID = BASE_URL + "/Portal/Auth/GetSmsBySessionId";


    /**
     * 检测邀请码是否匹配
     */
    public static final String CHECKING_INVITE_CODE = BASE_URL + "/Portal/Auth/CheckingInviteCode";

    /**
     * 邀请码注册
     */
    public static final String REGISTER_FOR_USERNAME = BASE_URL + "/Portal/Auth/RegisterForUserName";

    /**
     * 邀请码和手机号匹配检测
     */
    public static final String CHECKING_INVITE_CODE_AND_MOBILE = BASE_URL + "/Portal/Auth/CheckingInviteCodeAndMobile";

    /**
     * 邀请码和客户匹配检测
     */
    public static final String CHECKING_INVITE_CODE_AND_CUSTOMER = BASE_URL + "/Portal/Auth/CheckingInviteCodeAndCustomer";

}
