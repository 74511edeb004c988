package com.dorsania.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.guide.activity.UpdateGuideActivity;
import com.dorsania.agent.splash.activity.SplashActivity;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * The host's part of a run under Robolectric, for tests and the start command: the backend
 * replacement, the launcher start, the user's answers (permissions), and what Android's system
 * does on its own: it creates the activities the app starts and ends the ones it finishes, runs
 * the work the app enqueues for its JobIntentServices, and lets time pass. The app's own code does
 * the rest.
 */
public final class AppRun {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "a123456";

    private static BackendServer server;
    private static ShadowActivity.PermissionsRequest answered;
    private static final List<ActivityController<? extends Activity>> ACTIVITIES = new ArrayList<>();
    private static final List<Intent> OUTSIDE = new ArrayList<>();

    private AppRun() {
    }

    /** The backend replacement, started on first use in a test and stopped after it; KPaths points at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity as the home screen does, and lets it come up. */
    public static Activity launch() {
        server();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity activity = create(intent);
        step();
        return activity;
    }

    /**
     * A start as a user makes it: launch, allow the permissions, wait out the splash, tap through the
     * guide when it shows; returns the screen the app lands on (login, or home when logged in).
     */
    public static Activity start() {
        launch();
        allowPermissions();
        runUntil("the splash to end", () -> front() != null && !(front() instanceof SplashActivity), 15_000);
        if (front() instanceof UpdateGuideActivity) {
            tapLastGuidePage();
        }
        return front();
    }

    /** The user swipes to the guide's last page and taps it. */
    public static void tapLastGuidePage() {
        ViewPager pager = front().findViewById(R.id.view_page);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        step();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        runUntil("the guide to end", () -> front() != null && !(front() instanceof UpdateGuideActivity), 10_000);
    }

    /**
     * What the user does with a permission request of the screen in front: allow all. Returns
     * whether a request was pending.
     */
    public static boolean allowPermissions() {
        Activity activity = front();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The system's permission screen closes: the app's screen comes back to the front.
        controller(activity).resume();
        step();
        return true;
    }

    /**
     * A user who logged in earlier: the seeded user logs in through the app's request layer, which
     * keeps the token from the answer as the login screen's call does.
     */
    public static void logIn() {
        server();
        KHttp.<EResponse<Object>>post(KPaths.LOGIN_BY_PASSWORD).params("mobile", PHONE).params("password", PASSWORD)
                .execute(new JsonCallback<EResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<EResponse<Object>> response) {
                    }
                });
        runUntil("login", KLoginUtils::isLogin, 10_000);
        KLoginUtils.refreshMobile(PHONE);
    }

    /** The screen in front: the last activity started and not finishing, or null. */
    public static Activity front() {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity a = ACTIVITIES.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The oldest intent the app sent to another app (camera, gallery) not yet answered, or null. */
    public static Intent outside() {
        return OUTSIDE.isEmpty() ? null : OUTSIDE.remove(0);
    }

    /** The dialog showing over the screen, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Lets the app run for this long (its clock follows real time, as on a device). */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Lets the app run until the condition holds; fails with the screen in front after timeoutMillis. */
    public static void runUntil(String what, BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + "; in front: " + describe(front()));
            }
            step();
        }
    }

    /** Until an activity of this class is in front; returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T runUntilInFront(Class<T> screen, long timeoutMillis) {
        runUntil(screen.getSimpleName() + " in front", () -> screen.isInstance(front()), timeoutMillis);
        return (T) front();
    }

    /** Whether this text shows in the dialog over the screen or on the screen in front. */
    public static boolean shows(String text) {
        return find(text) != null;
    }

    /** Taps the view showing this text, in the dialog over the screen or else on the screen in front. */
    public static void tap(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("Nothing shows \"" + text + "\" on " + describe(front()));
        }
        view.performClick();
        step();
    }

    private static View find(String text) {
        View view = dialog() == null ? null : find(dialog().getWindow().getDecorView(), text);
        return view != null || front() == null ? view : find(front().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Work enqueued for JobIntentServices and not finished; the host starts it on its next turn. */
    public static int pendingWork() {
        synchronized (JobQueue.PENDING) {
            return JobQueue.PENDING.size() + JobQueue.RUNNING.size();
        }
    }

    public static String describe(Activity activity) {
        return activity == null ? "nothing" : activity.getClass().getSimpleName();
    }

    /** Saves what the screen in front shows (its window, and a dialog over it) as a PNG. */
    public static File screenshot(File file) throws IOException {
        View decor = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A display keeps drawing: images fade in (about 300 ms) from the first frame that draws them.
        decor.draw(canvas);
        runFor(500);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** One turn of the host: time passes, the main thread runs, started activities and enqueued work come up. */
    private static void step() {
        JobQueue.runPending();
        long start = System.nanoTime();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(System.nanoTime() - start));
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // The system's permission screen covers the app's until the user answers.
                controller(front()).pause();
            } else if (next.getComponent() == null) {
                // Another app's screen (camera, gallery): the test answers it.
                OUTSIDE.add(next);
            } else {
                create(next);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(ACTIVITIES)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                if (resumed(c.get())) {
                    c.pause();
                }
                ACTIVITIES.remove(c);
                comeBack(c.get());
                if (state(c.get()).isAtLeast(Lifecycle.State.STARTED)) {
                    c.stop();
                }
                c.destroy();
            }
        }
    }

    /**
     * The screen under a finished one comes back to the front, first getting the finished one's
     * result if it started it for a result.
     */
    private static void comeBack(Activity done) {
        Activity back = front();
        if (back == null || state(back) != Lifecycle.State.CREATED) {
            return;
        }
        controller(back).restart();
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        Object target = ReflectionHelpers.callInstanceMethod(instrumentation, "getTargetAndRequestCodeForIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, done.getIntent()));
        if (ReflectionHelpers.<Integer>getField(target, "requestCode") >= 0) {
            shadowOf(back).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        controller(back).resume();
    }

    private static Activity create(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity covered = front();
            if (covered != null && resumed(covered)) {
                controller(covered).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            ACTIVITIES.add(controller);
            controller.setup();
            if (covered != null && !covered.isFinishing()) {
                controller(covered).stop();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean resumed(Activity activity) {
        return state(activity).isAtLeast(Lifecycle.State.RESUMED);
    }

    private static Lifecycle.State state(Activity activity) {
        return ((LifecycleOwner) activity).getLifecycle().getCurrentState();
    }

    private static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : ACTIVITIES) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException("Not started by the host: " + activity);
    }

    /**
     * Runs each test as a new process of the app: a class loader of its own, so the app's static
     * state (config singletons, the database, file paths) starts fresh, as after a process start.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                    .build();
        }
    }

    /**
     * The system's job scheduler as far as JobIntentService needs it: Robolectric's keeps the job
     * and drops its work; this also keeps the work, and the host runs it (onHandleWork on a worker
     * thread of a created service, as JobIntentService does), then ends the service.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        private static final List<Object[]> PENDING = new ArrayList<>();
        private static final List<Object[]> RUNNING = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            synchronized (PENDING) {
                PENDING.add(new Object[]{job, work.getIntent()});
            }
            return super.enqueue(job, work);
        }

        @Resetter
        public static void reset() {
            synchronized (PENDING) {
                PENDING.clear();
                RUNNING.clear();
            }
            ACTIVITIES.clear();
            OUTSIDE.clear();
            answered = null;
            if (server != null) {
                server.stop();
                server = null;
            }
        }

        static void runPending() {
            List<Object[]> now;
            synchronized (PENDING) {
                now = new ArrayList<>(PENDING);
                PENDING.clear();
            }
            for (Object[] p : now) {
                try {
                    Class<? extends JobIntentService> cls = Class.forName(((JobInfo) p[0]).getService().getClassName())
                            .asSubclass(JobIntentService.class);
                    ServiceController<? extends JobIntentService> service = Robolectric.buildService(cls).create();
                    Thread worker = new Thread(() -> handle(service.get(), (Intent) p[1]));
                    worker.start();
                    RUNNING.add(new Object[]{service, worker});
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (Object[] r : new ArrayList<>(RUNNING)) {
                if (!((Thread) r[1]).isAlive()) {
                    ((ServiceController<?>) r[0]).destroy();
                    RUNNING.remove(r);
                }
            }
        }

        private static void handle(JobIntentService service, Intent work) {
            try {
                java.lang.reflect.Method m = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                m.setAccessible(true);
                m.invoke(service, work);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
