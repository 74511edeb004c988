package com.dorsania.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.common.config.AgentConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Minimal host part for the Me tests until the shared AppRun helper lands: server, login, waits. */
public final class MeRun {
    public static final String PHONE = "13800138000";

    /** A fresh server (on the last one's port, which KPaths keeps) and the seeded user's token. */
    public static BackendServer loggedIn() throws Exception {
        // One server at a time in this JVM, whichever Robolectric sandbox started the last one.
        Object last = System.getProperties().remove("agent.test.server.stop");
        if (last != null) {
            ((Runnable) last).run();
        }
        // A new app process starts with FileProvider's root cache empty; this JVM keeps the last test's.
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                androidx.core.content.FileProvider.class, "sCache").clear();
        // ButterKnife re-enables clicks from a main-looper post that a finished test's reset dropped.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        BackendServer server = BackendServer.start();
        System.getProperties().put("agent.test.server.stop", (Runnable) server::stop);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/Portal/Auth/LoginByPassword")
                .post(new FormBody.Builder().add("mobile", PHONE).add("password", "a123456").build()).build()).execute()) {
            AgentConfig.getInstance().setToken(r.header("E-AgentApp-Token"));
        }
        return server;
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Builds the activity whose start `from` (null: the application) asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent i = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_ktoast)).getText().toString();
    }
}
