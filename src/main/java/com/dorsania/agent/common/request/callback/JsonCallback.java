/*
 * Base HTTP callback that puts the stored auth token into the common headers before each request
 * and turns each response into T by JSON conversion. onStart pushes the current token through
 * KHttpUtils. convertResponse first saves any token the server sent back. It then reports an empty
 * 200 body as NullPointerException, and a 401 as logout plus SecurityException. Finally it takes
 * the target type from a constructor argument or from the subclass's generic superclass.
 * onSaveToken keeps the config and the headers in step, and tells the React Native bridge only
 * when a different earlier token existed.
 */
package com.dorsania.agent.common.request.callback;

import android.text.TextUtils;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.request.utils.KHttpUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.rn.utils.KRNBridgeManager;
import com.dorsania.khttp.callback.AbsCallback;
import com.dorsania.khttp.convert.JsonConvert;
import com.dorsania.khttp.request.base.Request;
import com.dorsania.log.KLog;
import com.dorsania.utils.KUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }


    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The header refresh runs ahead of the base start logic; if the config is null, an empty
        // token is passed.
        updateToken();
        super.onStart(request);
    }

    private void updateToken(){
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        String token = "";
        if (config != null) {
            token = config.getToken();
        }
        KLog.d("updateToken");
        KHttpUtils.updateCommonHeader(token);
    }

    /**
     * 解析网络返回的 response 对象,生成回调中需要的数据对象
     */
    @Override
    public T convertResponse(Response response) throws Throwable {
        String accessToken = response.header(KHttpUtils.TOKEN_KEY, "");
        if (!TextUtils.isEmpty(accessToken)){
            onSaveToken(accessToken);
        }
        if (200 == response.code()){
            if (null != response.body()
                    && 0 == response.body().contentLength()){
                throw new NullPointerException();
            }
        }else if (401 == response.code()){
            KLoginUtils.logOut();
            throw new SecurityException();
        }
        if (type == null) {
            if (clazz == null) {
                // 如果没有通过构造函数传进来,就自动解析父类泛型的真实类型
                Type genType = getClass().getGenericSuperclass();
                // This needs a subclass that fixes T, e.g. new JsonCallback<User>(){}; a raw
                // subclass fails the ParameterizedType cast. The result is kept in the field, so
                // later responses skip this lookup.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new JsonConvert<T>(type).convertResponse(response);
            } else {
                // 为了避免泛型擦除,这里也支持传class对象的解析
                return new JsonConvert<T>(clazz).convertResponse(response);
            }
        } else {
            return new JsonConvert<T>(type).convertResponse(response);
        }
    }

    public void onSaveToken(String accessToken){
        AgentConfig config = ((EApplication)KUtils.getApp()).getConfig();
        String token = config.getToken();
        config.setToken(accessToken);
        KHttpUtils.updateCommonHeader(accessToken);

        // The bridge refresh is skipped when no token existed before or when the server sent back
        // the same token. For example, "a" followed by "b" refreshes, while "" followed by "b"
        // does not.
        if (!TextUtils.isEmpty(token) && !TextUtils.equals(token, accessToken)){
            KRNBridgeManager.refreshToken();
        }
    }

}
