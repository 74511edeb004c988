/*
 * Sets up the application process and its shared services. onCreate installs this object as the
 * default uncaught-exception handler, keeping the previous handler so crashes are passed on to it.
 * It then initialises push and notifications through KUmengUtils (any failure there is only
 * printed), Fresco, KUtils, KLog, the config singletons, the KHttp client and LeakCanary.
 * initConfig must run before initKHttp, because the token header is read from getConfig.
 * requestGetGlobalConfig fetches the global config on demand and writes it into KGlobalConfig, and
 * addNativeViewManagers gives two native views to React Native.
 */
package com.dorsania.agent;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.uimanager.ViewManager;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.config.HomeDataConfig;
import com.dorsania.agent.common.config.KGlobalConfig;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.request.utils.KHttpUtils;
import com.dorsania.agent.rn.KRnApplication;
import com.dorsania.agent.rn.view.HomeCustomerViewManager;
import com.dorsania.agent.rn.view.HomeTeachViewManager;
import com.dorsania.agent.umeng.notification.KadNotification;
import com.dorsania.agent.umeng.push.KPushRegisterCallback;
import com.dorsania.agent.umeng.push.PushReceiverMessageCallbackImp;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.cookie.CookieJarImpl;
import com.dorsania.khttp.cookie.store.DBCookieStore;
import com.dorsania.khttp.https.HttpsUtils;
import com.dorsania.khttp.interceptor.HttpLoggingInterceptor;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.HttpHeaders;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.PostRequest;
import com.dorsania.kumeng.utils.KUmengUtils;
import com.dorsania.log.KLog;
import com.dorsania.utils.AppUtils;
import com.dorsania.utils.KUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import org.json.JSONObject;

/**
 * 主页面的App 构造一些全局的变量以及数据
 */
public class EApplication extends KRnApplication implements Thread.UncaughtExceptionHandler {
    /**
     * Cached AgentConfig singleton; getConfig fills it again if it is still null.
     */
    private AgentConfig mConfig;
    private KGlobalConfig mKGlobalConfig;

    /**
     * Stays null in LeakCanary's analyzer process, because setupLeakCanary returns there before
     * installing.
     */
    private RefWatcher refWatcher;
    /**
     * The handler installed before this one (Android's reports the crash and kills the process).
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * The application context is cast to EApplication, so this only works when this class is the
     * manifest's Application. The result is null in the analyzer process.
     */
    public static RefWatcher getRefWatcher(Context context) {
        EApplication application = (EApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The previous handler is saved before it is replaced, so uncaughtException can pass each
        // crash on to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Push setup sits in its own try block, so an exception here is printed and the rest of
        // onCreate still runs.
        try {
            KUmengUtils kUmengUtils = KUmengUtils.with(this);
            kUmengUtils.enabledUmengLog(false);
            kUmengUtils.setPushRegisterCallback(new KPushRegisterCallback(this));
            kUmengUtils.setPushReceiverMessageCallback(new PushReceiverMessageCallbackImp());
            kUmengUtils.setIKadNotification(new KadNotification(this));
            // init comes after every callback is set, so the callbacks are in place when init
            // runs.
            kUmengUtils.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fresco.initialize(this);
        KUtils.init(this);
        // The debug flag comes from isDebugEnable, which returns false in this class.
        KLog.init("agent", false, isDebugEnable());
        // Must come before initKHttp, which reads the token from getConfig for the common headers.
        initConfig();
        initKHttp();
        setupLeakCanary();
        KLog.d("EApplication");
    }

    /**
     * Required override; it does nothing here.
     */
    @Override
    public void handleEmitterBack() {
    }

    private void initConfig() {
        mKGlobalConfig = KGlobalConfig.getInstance();
        mConfig = AgentConfig.getInstance();
        HomeDataConfig.getInstance().init();
    }

    /**
     * Lazily fetches the singleton, and the config request's success callback also goes through
     * it.
     */
    public KGlobalConfig getGlobalConfig() {
        if (mKGlobalConfig == null) {
            mKGlobalConfig = KGlobalConfig.getInstance();
        }
        return mKGlobalConfig;
    }

    /**
     * LeakCanary runs heap analysis in a separate process, and installing again there is skipped.
     */
    protected void setupLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        refWatcher = LeakCanary.install(this);
    }


    /**
     * 网络框架的初始化
     */
    private void initKHttp() {
        //    okhttp请求配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //使用前判断是否为调试
        if (isDebugEnable()) {
            //log打印级别，决定了log显示的详细程度
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("KHttp");
            // BODY prints full request and response bodies. This branch is skipped while
            // isDebugEnable returns false.
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            //log颜色级别，决定了log在控制台显示的颜色
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }
        //配置https
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        // The socket factory and trust manager come as a pair from HttpsUtils.getSslSocketFactory
        // with no arguments.
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        //使用OkHttp自带的主机名校验
        builder.hostnameVerifier(OkHostnameVerifier.INSTANCE);
        //全局cookie(Cookie持久化存储)
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        //超时时间设置
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);      //全局读取超时时间
        // Read and write timeouts are 60 s each, and the connect timeout is 30 s.
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);     //全局写入超时时间
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);   //全局连接超时时间
        //配置全局头信息
        HttpHeaders headers = new HttpHeaders();
        // Header values are read once here at startup. Later calls to config.getToken() are not
        // seen by this code.
        headers.put("agent_version", AppUtils.getAppVersionName());
        AgentConfig config = getConfig();
        if (null != config) {
            // The token header is only added when getConfig returns a config.
            headers.put(KHttpUtils.TOKEN_KEY, config.getToken());
        }

        // 初始化网络框架KHttp
        KHttp kHttp = KHttp.getInstance();
        // KHttp is initialised before it gets the built OkHttpClient and the common headers.
        kHttp.init(this);
        // debug模式开启
        kHttp.debugEnable(isDebugEnable());
        // okhttp配置进KHttp
        kHttp.setOkHttpClient(builder.build());
        // 配置 全局 header
        kHttp.addCommonHeaders(headers);
    }

    @Override
    public AgentConfig getConfig() {
        if (null == mConfig) {
            mConfig = AgentConfig.getInstance();
        }
        return mConfig;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The crash is logged first, then the analytics agent is told the process is dying.
        KLog.e(e, "uncaughtException");
        MobclickAgent.onKillProcess(this);
        // The previous handler reports the crash and ends the process.
        if (mDefaultHandler != null) {
            // When there was no previous handler, this method returns after logging and does not
            // end the process itself.
            mDefaultHandler.uncaughtException(t, e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so the secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public boolean isDebugEnable() {
        // Always false, so HTTP logging, KHttp debug mode and KLog's debug flag all stay off.
        return false;
    }

    public void requestGetGlobalConfig() {
        // The request is tagged with the application, so KHttp.cancelTag(this) can cancel it.
        PostRequest postRequest = KHttp.<EResponse<String>>post(KPaths.GET_GLOBAL_CONFIG);
        postRequest.tag(this);
        postRequest.params("key", "agentApp.global.config");
        postRequest.execute(new JsonCallback<EResponse<String>>() {

            @Override
            public void onSuccess(Response<EResponse<String>> response) {
                try {
                    // Data is a JSON string. It is parsed to check that it is valid JSON, and
                    // re-serialised before refresh. A parse error is printed and the config stays
                    // as it was.
                    if (response.body().Data != null) {
                        JSONObject data = new JSONObject(response.body().Data);
                        ((EApplication) KUtils.getApp()).getGlobalConfig().refresh(data.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void addNativeViewManagers(List<ViewManager> viewManagers) {
        // These view managers make the two native home views usable from React Native.
        viewManagers.add(new HomeTeachViewManager());
        viewManagers.add(new HomeCustomerViewManager());
    }
}
