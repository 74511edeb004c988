package com.dorsania.agent.customer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsania.agent.common.config.AgentConfig;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.shadows.ShadowToast;

/** Setup for the customer and home tests until the shared start helper lands. */
public final class CustomerTestRun {
    private CustomerTestRun() {
    }

    /** Starts the backend and logs the seeded agent in, as a password login leaves the app. */
    public static BackendServer login(String phone, String password) throws IOException {
        BackendServer server = BackendServer.start();
        okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/Portal/Auth/LoginByPassword")
                .post(new FormBody.Builder().add("mobile", phone).add("password", password).build()).build()).execute();
        AgentConfig.getInstance().setToken(r.header("E-AgentApp-Token"));
        r.close();
        return server;
    }

    /**
     * Runs the main looper, its clock moving 10 ms a round, until the condition holds (HTTP replies
     * arrive on other threads).
     */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * A tap, then the looper runs: ButterKnife takes one click per frame across all views, so a
     * click left without a frame would swallow the next test's first click.
     */
    public static void click(View view) {
        view.performClick();
        until(() -> true);
    }

    /** The texts a view shows, its visible children's joined by "|". */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            String t = child.getVisibility() == View.VISIBLE ? text(child) : "";
            sb.append(sb.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
        }
        return sb.toString();
    }

    /** The text of the last toast shown. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : toast.getView() != null ? text(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }
}
