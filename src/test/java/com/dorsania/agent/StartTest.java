/*
 * Drives the whole app from its launcher with AppRun's runner. Each test launches or starts it,
 * lets simulated time run until a condition holds or a screen is in front, then checks what the
 * app stored, showed or scheduled. Bundle and captcha files are published on the backend
 * replacement before launch, so the app's start-up checks find them; one test swaps the bundle
 * during the download so that its md5 no longer matches. The last two tests cover uncaught
 * exceptions: one puts a recording handler in front of the app's, the other calls the default
 * handler directly and reads the log.
 */
package com.dorsania.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.dorsania.agent.basic.config.AbsConfig;
import com.dorsania.agent.captcha.constants.CaptchaFileConstant;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.config.KGlobalConfig;
import com.dorsania.agent.db.service.KConfigDbService;
import com.dorsania.agent.guide.activity.UpdateGuideActivity;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.agent.rn.activity.HomeRNActivity;
import com.dorsania.agent.rn.constant.ActivityClassMap;
import com.dorsania.agent.rn.constant.RnFileConstant;
import com.dorsania.agent.setting.activity.AboutUsActivity;
import com.dorsania.agent.splash.activity.SplashActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The start: splash, guide, login or home, the config refresh, and the bundle and captcha updates. */
@RunWith(AppRun.Runner.class)
public class StartTest {
    /**
     * Keeps the finished AboutUsActivity reachable from a static field, so it is still held after
     * it closes; nothing in this class clears it, so it stays held for the rest of the run.
     */
    private static final List<Activity> HELD = new ArrayList<>();

    /** In native graphics, as on a display, the screen's window is visible: the drawees load their images. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartShowsTheGuideThenLogin() {
        // On a first start, launch returns the splash; the cast throws if the launcher activity is
        // of another class.
        SplashActivity splash = (SplashActivity) AppRun.launch();
        assertTrue(AppRun.allowPermissions());
        // Waits up to 10 s of simulated time for the splash's skip view to become enabled, then
        // waits separately for the guide.
        AppRun.runUntil("the skip button", () -> splash.findViewById(R.id.tv_time_jump_tip).isEnabled(), 10_000);
        UpdateGuideActivity guide = AppRun.runUntilInFront(UpdateGuideActivity.class, 10_000);
        ViewPager pager = guide.findViewById(R.id.view_page);
        // The guide's pager must hold exactly 5 pages.
        assertEquals(5, pager.getAdapter().getCount());
        // Child 0 is the first page's SimpleDraweeView; hasImage turns true only once an image has
        // been set into its hierarchy, so the wait covers the image load.
        AppRun.runUntil("the first guide image", () -> ((SimpleDraweeView) pager.getChildAt(0)).getHierarchy().hasImage(), 5_000);
        AppRun.tapLastGuidePage();
        // Checked right after the tap, with no wait: with no user logged in, tapping the last page
        // must already have left the login screen in front.
        assertTrue(AppRun.front() instanceof LoginActivity);
    }

    @Test
    public void loggedInStartReachesTheHome() {
        // Stores the seeded user's login, including the token read back below.
        AppRun.logIn();
        // What the login stored is what the config store of a later start reads, before its first use.
        assertEquals(AgentConfig.getInstance().getToken(), new AbsConfig("AgentConfig", "") {
        }.get("Token", ""));
        // With a stored token, start ends on the home rather than the login.
        assertTrue(AppRun.start() instanceof HomeRNActivity);
        JobScheduler jobs = (JobScheduler) AppRun.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1 is checked; getPendingJob returns null when no job is pending under that id.
        assertNotNull("heartbeat scheduled", jobs.getPendingJob(1));
    }

    @Test
    public void bundleUpdateIsDownloadedAndAppliedAfterRestart() throws IOException {
        // Published before start, so the app's start-up check finds version 1.2.2.
        AppRun.server().publishBundle("1.2.2", "/* bundle 1.2.2 */");
        AppRun.logIn();
        AppRun.start();
        // The dialog text and the button label below are matched literally, so changing either
        // string breaks this test.
        AppRun.runUntil("the restart dialog", () -> AppRun.shows("发现有新版本，是否重启应用？"), 15_000);
        AppRun.tap("重启应用");
        AppRun.runUntilInFront(HomeRNActivity.class, 15_000);
        File bundle = new File(RnFileConstant.JS_BUNDLE_LOCAL_PATH);
        // The version in AgentConfig can change after the home is in front, hence this separate
        // wait.
        AppRun.runUntil("the new bundle", () -> "1.2.2".equals(AgentConfig.getInstance().getCurrentBundleVersion()), 5_000);
        assertEquals("/* bundle 1.2.2 */", new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
        // After the bundle is applied, no file is left at the download path.
        assertFalse(new File(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH).exists());
    }

    @Test
    public void bundleWithAnotherMd5IsRefused() {
        AppRun.server().publishBundle("1.2.2", "/* bundle 1.2.2 */");
        AppRun.launch();
        AppRun.allowPermissions();
        // pendingWork above 0 means the download has begun, using the md5 of the first file.
        AppRun.runUntil("the bundle download", () -> AppRun.pendingWork() > 0, 10_000);
        // The server replaces the file after the app was told its md5.
        AppRun.server().publishBundle("1.2.2", "/* bundle 1.2.2, rebuilt */");
        // Once no work is pending, the app has finished the download and its check against the
        // announced md5.
        AppRun.runUntil("the download to end", () -> AppRun.pendingWork() == 0, 10_000);
        assertFalse(new File(RnFileConstant.JS_BUNDLE_DOWNLOAD_PATH).exists());
        // The refused file is gone and the folder bundle version stays empty, so no refused bundle
        // is recorded as downloaded.
        assertEquals("", AgentConfig.getInstance().getFolderBundleVersion());
    }

    @Test
    public void captchaUpdateIsDownloadedAndUnpacked() {
        AppRun.server().publishCaptcha("<html>captcha 2</html>");
        AppRun.launch();
        AppRun.allowPermissions();
        File html = new File(CaptchaFileConstant.CAPTCHA_HTML_LOCAL_PATH);
        // Polls the unpacked page; read gives empty text until the file exists, so the wait keeps
        // going instead of throwing.
        AppRun.runUntil("the new captcha page", () -> read(html).equals("<html>captcha 2</html>"), 15_000);
    }

    @Test
    public void globalConfigRefreshLandsInKGlobalConfig() {
        // Before launch, the value comes from the config shipped with the app; after the refresh
        // it must be the server's, both in memory and in the GlobalConfig database row.
        assertEquals("400-800-1234", KGlobalConfig.getInstance().getServicePhone());
        AppRun.launch();
        AppRun.runUntil("the server's config", () -> "400-820-8820".equals(KGlobalConfig.getInstance().getServicePhone()), 10_000);
        assertTrue(KConfigDbService.getInstance(AppRun.app()).loadByKey("GlobalConfig").getValue().contains("400-820-8820"));
    }

    @Test
    public void aClosedScreenStillHeldPastLeakCanarysWatchLeavesTheAppRunning() {
        // With no login, start leaves LoginActivity in front; it is the context the page key is
        // started from.
        Activity login = AppRun.start();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // The app's handler is kept and called after recording, so the app's own crash handling
        // still runs while errors collects every throwable from any thread.
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            errors.add(e);
            app.uncaughtException(thread, e);
        });
        // ActivityClassMap turns the page key "aboutUs" into AboutUsActivity.
        ActivityClassMap.startActivityByPageKey(login, "aboutUs", null);
        Activity about = AppRun.runUntilInFront(AboutUsActivity.class, 10_000);
        // Held before finish, so once the screen ends it is still strongly reachable.
        HELD.add(about);
        about.finish();
        AppRun.runUntilInFront(LoginActivity.class, 10_000);
        // LeakCanary checks a closed screen 5 s after it ends; one still held, it dumps the heap and starts its analysis.
        AppRun.runFor(12_000);
        // Opening the screen again after the heap dump and analysis have had time to start shows
        // that the app keeps working.
        ActivityClassMap.startActivityByPageKey(login, "aboutUs", null);
        AppRun.runUntilInFront(AboutUsActivity.class, 10_000);
        // Comparing the printed list with "[]" makes a failure print every recorded throwable.
        assertEquals("[]", errors.toString());
    }

    /** The platform's handler (Robolectric's here, set before the app's as on Android) logs the crash, as Android's does before it kills. */
    @Test
    public void anUncaughtExceptionIsHandedToTheHandlerBeforeTheApps() {
        RuntimeException crash = new RuntimeException("crash");
        // Called on the test thread, so the test carries on and reads what the handler logged.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // Compared by identity: this very exception must have been logged under the AndroidRuntime
        // tag.
        assertTrue(ShadowLog.getLogsForTag("AndroidRuntime").stream().anyMatch(log -> log.throwable == crash));
    }

    /**
     * Returns empty text for a missing or unreadable file, so a poll on it keeps waiting instead
     * of failing.
     */
    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }
}
