/*
 * Schedules the heartbeat job that runs HeartBeatService, through one shared instance obtained
 * with with(). startHeartBeat builds the job under fixed id 1 and stopHearBeat cancels that same
 * id.
 */
package com.dorsania.agent.umeng.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.rn.KRnApplication;
import com.dorsania.agent.umeng.HeartBeatService;
import com.dorsania.log.KLog;

import java.util.List;

public class HeartBeatUitls {

    private JobScheduler jobScheduler;
    private Context mContext;
    private static HeartBeatUitls heartBeatUitls;

    private HeartBeatUitls(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation: the first caller's context is kept for good and contexts passed
     * later are ignored.
     */
    public static HeartBeatUitls with(Context context) {
        if (heartBeatUitls == null) {
            synchronized (HeartBeatUitls.class) {
                if (heartBeatUitls == null) {
                    heartBeatUitls = new HeartBeatUitls(context);
                }
            }
        }
        return heartBeatUitls;
    }

    /**
     * 开始心跳
     */
    public void startHeartBeat() {
        try {
            jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Job id 1 is fixed, so scheduling again replaces the pending heartbeat rather than
            // adding a second one.
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(mContext, HeartBeatService.class));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N on the job fires once, no sooner than 90 s (90,000 ms) later, and
                // HeartBeatService reschedules it; earlier versions repeat every 90 s on their
                // own.
                builder.setMinimumLatency(1000 * 90);
            } else {
                builder.setPeriodic(1000 * 90);
            }
            builder.setPersisted(false);//设备重启后不保留该任务
            PersistableBundle bundle = new PersistableBundle();
            // The device token and OS type travel in the extras and are sent by HeartBeatService
            // as Clientcode and OsType.
            bundle.putString("Clientcode", ((AgentConfig) KRnApplication.getInstance().getConfig()).getDeviceToken());
            bundle.putString("OsType", "1");
            builder.setExtras(bundle);
            //开始定时执行该系统任务
            jobScheduler.schedule(builder.build());
            List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();
            KLog.d("---jobInfos.size()====" + jobInfos.size());
            if (jobInfos != null && jobInfos.size() > 0) {
                for (JobInfo info : jobInfos) {
                    KLog.d("---队里里面的作业：" + info.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 停止心跳
     */
    public void stopHearBeat() {
        // The scheduler reference is set only by startHeartBeat, so stopping before any start on
        // this instance cancels nothing.
        if (jobScheduler != null) {
            jobScheduler.cancel(1);
            jobScheduler = null;
        }
    }

}
