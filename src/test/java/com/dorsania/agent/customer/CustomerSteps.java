package com.dorsania.agent.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The user's steps on the customer and home screens, on the shared host (AppRun). */
public final class CustomerSteps {
    private CustomerSteps() {
    }

    /** The seeded agent, logged in; then the screen, opened with the extras the app gives it. */
    public static <T extends Activity> T open(Class<T> screen, String... extras) {
        AppRun.logIn();
        Intent intent = new Intent(AppRun.app(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        AppRun.app().startActivity(intent);
        return AppRun.runUntilInFront(screen, 30_000);
    }

    public static void until(String what, java.util.function.BooleanSupplier condition) {
        AppRun.runUntil(what, condition, 30_000);
    }

    /** A tap, then one turn of the host (ButterKnife takes one click per frame). */
    public static void click(View view) {
        view.performClick();
        AppRun.runFor(20);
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
        AppRun.runFor(20);
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : toast.getView() != null ? text(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    /** The intent the screen just started, before the host acts on it. */
    public static Intent started() {
        return shadowOf(AppRun.app()).getNextStartedActivity();
    }

    /** From now on the backend answers this path with an empty Data; returns its own answer, for {@link #answerAgain}. */
    public static Object answerNoData(String path) {
        try {
            Class<?> handler = Class.forName(BackendServer.class.getName() + "$Handler");
            return answerAgain(path, Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[]{handler}, (p, m, a) -> null));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend answers this path as the given handler does. */
    @SuppressWarnings("unchecked")
    public static Object answerAgain(String path, Object handler) {
        try {
            Field routes = BackendServer.class.getDeclaredField("routes");
            routes.setAccessible(true);
            return ((Map<String, Object>) routes.get(AppRun.server())).put(path, handler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The height the pull-to-refresh header of this list is open by: 0 once the refresh has ended. */
    public static int header(View list) {
        return ((View) list.findViewById(R.id.iv_multi_recycler_refreshing).getParent()).getLayoutParams().height;
    }
}
