package com.dorsania.agent.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorsania.agent.R;
import com.dorsania.agent.common.dialog.SliderCaptchaDialogFragment;
import com.dorsania.khttp.KHttp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The user's steps on the account screens: type, tap, pass the slider, follow a started screen. */
final class AccountSteps {
    private AccountSteps() {
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_ktoast)).getText());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The captcha page reports its result JSON through the "KCaptcha" interface, as the page's script does. */
    static void passCaptcha(FragmentActivity a) {
        SliderCaptchaDialogFragment f = (SliderCaptchaDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(SliderCaptchaDialogFragment.class.getName());
        WebView web = f.requireView().findViewById(R.id.wv_slider_captcha);
        ((SliderCaptchaDialogFragment.CaptchaJsInterface) shadowOf(web).getJavascriptInterface("KCaptcha"))
                .onSuccess("{\"session\":\"s-1\",\"sig\":\"g-1\",\"token\":\"t-1\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen `from` started (for a result or not), brought up as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types the code into the six boxes of an SMS screen, one digit each. */
    static void enterCode(Activity a, String code) {
        int[] boxes = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four, R.id.et_five, R.id.et_six};
        for (int i = 0; i < 6; i++) {
            type(a, boxes[i], code.substring(i, i + 1));
        }
    }

    /** Hands the result `child` set back to `parent`, as Android does when the child finishes. */
    static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Waits until no request is in flight and its answer has reached the screen. */
    static void settle() {
        waitFor(() -> KHttp.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
