/*
 * Checks the job-scheduler heartbeat end to end. Opening the home schedules job 1 with a 90 second
 * delay. Running that job sends the push device token to the server and schedules the job again,
 * and logging out cancels it. A second test checks that the job still reports itself finished when
 * the server cannot be reached.
 */
package com.dorsania.agent.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.os.PersistableBundle;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.EApplication;
import com.dorsania.agent.RouteSteps;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The heartbeat: scheduled when the home opens, it sends the push device token, comes again, ends with logout. */
@RunWith(AppRun.Runner.class)
public class HeartBeatTest {

    @Test
    public void heartbeatSendsTheDeviceTokenReschedulesAndStopsOnLogout() {
        RouteSteps.home();
        String deviceToken = ((EApplication) AppRun.app()).getConfig().getDeviceToken();
        assertFalse(deviceToken.isEmpty());
        JobScheduler scheduler = AppRun.app().getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(1);
        // 90_000 ms is the delay, 90 seconds, before the scheduler may run the heartbeat.
        assertEquals(90_000, job.getMinLatencyMillis());

        // The job falls due: the system takes it off the list and runs it.
        scheduler.cancel(1);
        HeartBeatService service = Robolectric.buildService(HeartBeatService.class).create().get();
        // Runs job 1 with the extras it was scheduled with, as the system would hand them to the
        // service.
        service.onStartJob(new JobParameters(null, null, 1, job.getExtras(), null, null, 0, false, false, false, null, null, null));
        JsonObject user = AppRun.server().user(AppRun.PHONE);
        AppRun.runUntil("the heartbeat", () -> shadowOf(service).getIsJobFinished(), 5_000);
        // The server's record of the user must now hold the device token as Clientcode and "1" as
        // OsType.
        assertEquals(deviceToken, user.get("Clientcode").getAsString());
        assertEquals("1", user.get("OsType").getAsString());
        // After the run a new job 1 is pending again, because the earlier one was cancelled just
        // before; this shows the heartbeat rescheduled itself.
        assertTrue(scheduler.getPendingJob(1) != null);

        KLoginUtils.logOut();
        // Logout must take the pending heartbeat off the scheduler.
        assertNull(scheduler.getPendingJob(1));
    }

    @Test
    public void aFailedHeartbeatStillEndsTheJob() {
        RouteSteps.openedBefore();
        // With the server stopped, the heartbeat request fails.
        AppRun.server().stop();
        HeartBeatService service = Robolectric.buildService(HeartBeatService.class).create().get();
        service.onStartJob(new JobParameters(null, null, 1, new PersistableBundle(), null, null, 0, false, false, false, null, null, null));
        // runUntil fails the test if the job is not marked finished within 5 seconds, so a failure
        // must still end the job.
        AppRun.runUntil("the failed heartbeat", () -> shadowOf(service).getIsJobFinished(), 5_000);
    }
}
