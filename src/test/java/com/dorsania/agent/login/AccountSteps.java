package com.dorsania.agent.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.captcha.CaptchaManager;
import com.dorsania.agent.common.dialog.SliderCaptchaDialogFragment;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.khttp.KHttp;

import org.robolectric.shadows.ShadowToast;

/** The user's steps on the account screens: type, tap, pass the slider, enter the SMS code. */
final class AccountSteps {
    private AccountSteps() {
    }

    /**
     * The login screen as the start screen leaves it for a user who isn't logged in: the captcha
     * page unpacked, LoginActivity started as KActivityUtils.startLoginActivity starts it.
     */
    static LoginActivity loginScreen() {
        AppRun.server();
        CaptchaManager.getInstance().copyAssetCaptchaZip2TargetPathAndUnzip(null);
        AppRun.runUntil("the captcha page", () -> CaptchaManager.getInstance().isVerifyHtmlFileExit(), 10_000);
        AppRun.app().startActivity(new Intent(AppRun.app(), LoginActivity.class).putExtra("newBundleMd5", "")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return AppRun.runUntilInFront(LoginActivity.class, 5_000);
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
        AppRun.runFor(30);
    }

    /** Lets the requests in flight come back and their answers reach the screen. */
    static void settle() {
        AppRun.runUntil("the answers", () -> KHttp.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0, 10_000);
        AppRun.runFor(30);
    }

    /** The captcha page reports its result JSON through the "KCaptcha" interface, as the page's script does. */
    static void passCaptcha(FragmentActivity a) {
        SliderCaptchaDialogFragment f = (SliderCaptchaDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(SliderCaptchaDialogFragment.class.getName());
        WebView web = f.requireView().findViewById(R.id.wv_slider_captcha);
        ((SliderCaptchaDialogFragment.CaptchaJsInterface) shadowOf(web).getJavascriptInterface("KCaptcha"))
                .onSuccess("{\"session\":\"s-1\",\"sig\":\"g-1\",\"token\":\"t-1\"}");
        AppRun.runFor(30);
    }

    /** Waits until the SMS screen tells the code was sent. */
    static void codeSent(Activity sms) {
        AppRun.runUntil("the code sent", () -> ((TextView) sms.findViewById(R.id.tv_sms_send_tip)).length() > 0, 10_000);
    }

    /** Types the code into the six boxes, one digit each. */
    static void enterCode(Activity sms, String code) {
        int[] boxes = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four, R.id.et_five, R.id.et_six};
        for (int i = 0; i < 6; i++) {
            type(sms, boxes[i], code.substring(i, i + 1));
        }
        AppRun.runFor(30);
    }
}
