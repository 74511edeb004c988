/*
 * Sends one heartbeat POST per scheduled job and keeps the chain going by asking HeartBeatUitls to
 * schedule the next run. HeartBeatUitls puts the device token and OS type into the job extras;
 * startHeartBeat reads them back, adds the config token as a header and posts asynchronously, and
 * both callbacks end the job with jobFinished.
 */
package com.dorsania.agent.umeng;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.request.utils.KHttpUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.umeng.utils.HeartBeatUitls;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.log.KLog;
import com.dorsania.utils.KUtils;

/**
 * @description 心跳认证
 */
public class HeartBeatService extends JobService {


    /**
     * 开始每执行一个任务的时候 回调这个方法
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        startHeartBeat(params);
        // Returning true tells the scheduler the work goes on asynchronously, so the job stays
        // open until a callback calls jobFinished.
        return true;
    }

    /**
     * @description 心跳
     */
    private void startHeartBeat(JobParameters params) {
        // If the config is null the request still goes out, with an empty token header.
        AgentConfig config = ((EApplication) KUtils.getApp()).getConfig();
        String token = "";
        if (config != null) {
            token = config.getToken();
        }
        KHttp.post(KPaths.HEAR_BEAT).tag(this).headers(KHttpUtils.TOKEN_KEY, token)
                .params("Clientcode", params.getExtras().getString("Clientcode"))
                .params("OsType", params.getExtras().getString("OsType"))
                .execute(new JsonCallback<EResponse<String>>() {
                    @Override
                    public void onSuccess(Response<EResponse<String>> response) {
                        KLog.d("---心跳发送---");
                        // Below N the job is periodic and repeats by itself, so only the one-shot
                        // jobs from N on need rescheduling after a success.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            HeartBeatUitls.with(KUtils.getApp().getApplicationContext()).startHeartBeat();
                        }
                        // false means no scheduler retry; the next beat comes only from the
                        // rescheduling above.
                        jobFinished(params, false);
                    }

                    @Override
                    public void onError(Response<EResponse<String>> response) {
                        super.onError(response);
                        KLog.d("---心跳发送失败---");
                        //判断是否登陆
                        if (KLoginUtils.isLogin()) {
                            // After a failure the next run is scheduled on any SDK level, but only
                            // while the user is logged in.
                            HeartBeatUitls.with(KUtils.getApp().getApplicationContext()).startHeartBeat();
                        }
                        jobFinished(params, false);
                    }
                });
    }

    /**
     * 停止任务回调这个方法（任务完成之前停止了会回调这个方法）
     *
     * @return true：需要重新执行这个任务 false 不用再次执行这个任务
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
