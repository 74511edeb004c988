package com.dorsania.agent.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.captcha.CaptchaManager;
import com.dorsania.agent.common.widget.recyclerview.MultiRecyclerView;
import com.dorsania.agent.common.dialog.SliderCaptchaDialogFragment;
import com.dorsania.agent.rn.constant.ActivityClassMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/** The user's steps on the money screens. */
public final class MoneySteps {
    private MoneySteps() {
    }

    /** The seeded user, logged in, with the captcha page unpacked as the splash screen does. */
    public static void logIn() {
        AppRun.logIn();
        CaptchaManager.getInstance().copyAssetCaptchaZip2TargetPathAndUnzip(null);
        AppRun.runUntil("captcha page", () -> CaptchaManager.getInstance().isVerifyHtmlFileExit(), 30_000);
    }

    /** The seeded user's state on the server. */
    public static JsonObject user() {
        return AppRun.server().user(AppRun.PHONE);
    }

    /** Opens a screen by its page key, as the React Native side does. */
    public static <T extends Activity> T open(String pageKey, Class<T> screen) {
        ActivityClassMap.startActivityByPageKey(null, pageKey, null);
        return AppRun.runUntilInFront(screen, 30_000);
    }

    /** The texts the user sees: the screen in front and a dialog over it. */
    public static String shown() {
        Dialog d = AppRun.dialog();
        return texts(AppRun.front().getWindow().getDecorView()) + (d == null ? "" : texts(d.getWindow().getDecorView()));
    }

    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    public static void assertShown(String... texts) {
        String shown = shown();
        for (String t : texts) {
            if (!shown.contains(t)) {
                throw new AssertionError("\"" + t + "\" not shown; shown: " + shown);
            }
        }
    }

    public static void waitShown(String text) {
        try {
            AppRun.runUntil("\"" + text + "\"", () -> shown().contains(text), 30_000);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + shown());
        }
    }

    /** Taps the row of the screen's list that shows this text. */
    public static void tapRow(Activity screen, String text) {
        ViewGroup list = screen.findViewById(R.id.recycler_view_payment) != null
                ? screen.findViewById(R.id.recycler_view_payment) : screen.findViewById(R.id.recycler_detail_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text) && click(list.getChildAt(i))) {
                AppRun.runFor(50);
                return;
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    private static boolean click(View v) {
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        AppRun.runFor(50);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        AppRun.runFor(50);
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_ktoast)).getText());
    }

    /** Gets an SMS code through the slider captcha, as received on the phone, and types it in. */
    public static void enterSmsCode(FragmentActivity a, View smsLayout) {
        tap(smsLayout, R.id.tv_get_sms);
        SliderCaptchaDialogFragment f = (SliderCaptchaDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(SliderCaptchaDialogFragment.class.getName());
        WebView web = f.requireView().findViewById(R.id.wv_slider_captcha);
        ((SliderCaptchaDialogFragment.CaptchaJsInterface) shadowOf(web).getJavascriptInterface("KCaptcha"))
                .onSuccess("{\"session\":\"s-1\",\"sig\":\"g-1\",\"token\":\"t-1\"}");
        AppRun.runUntil("SMS sent", () -> !smsLayout.findViewById(R.id.tv_get_sms).isEnabled(), 30_000);
        type(smsLayout, R.id.cdet_validate_code, AppRun.server().lastSmsCode(AppRun.PHONE));
    }

    /**
     * Page one of the list loads; then, while the server fails on a bad record, a pull and the
     * load of page two each fail (a toast each); once it answers again, page two loads, so the
     * list holds the given rows (plus its header and footer).
     */
    public static void failedPagesLoadLater(Activity list, JsonArray records, int rowsWithPageTwo) {
        MultiRecyclerView rows = list.findViewById(R.id.recycler_detail_list);
        AppRun.runUntil("page one", () -> rows.getAdapter().getItemCount() == 15 + 2, 30_000);
        int toasts = ShadowToast.shownToastCount();
        records.add(JsonNull.INSTANCE); // a record the server fails on: each list request fails
        rows.refresh();
        AppRun.runUntil("the refresh to fail", () -> ShadowToast.shownToastCount() == toasts + 1, 30_000);
        rows.scrollToPosition(16);
        AppRun.runFor(50);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppRun.runUntil("page two to fail", () -> ShadowToast.shownToastCount() == toasts + 2, 30_000);
        records.remove(records.size() - 1);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppRun.runUntil("page two", () -> rows.getAdapter().getItemCount() == rowsWithPageTwo + 2, 30_000);
    }
}
