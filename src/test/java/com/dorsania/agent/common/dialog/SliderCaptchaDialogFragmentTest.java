/*
 * Shows the slider captcha dialog in a bare FragmentActivity with a callback that records what it
 * receives in result. The test then plays the page's part by calling, through reflection, the
 * JavaScript interface registered as KCaptcha. One test writes a placeholder page at the unpacked
 * path and checks that the dialog loads it, passes the JSON to onSuccess and closes. The other
 * deletes the page and expects onFail with no dialog left. KUtils is initialised with the test
 * application before each test.
 */
package com.dorsania.agent.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.dorsania.agent.R;
import com.dorsania.agent.captcha.constants.CaptchaFileConstant;
import com.dorsania.utils.KUtils;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sign-in check: the captcha page's result JSON becomes the session handed to the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SliderCaptchaDialogFragmentTest {

    private FragmentActivity activity;
    /**
     * Holds the JSON from onSuccess or "fail" from onFail; it is null until a callback runs.
     */
    private String result;

    @Before
    public void setUp() {
        KUtils.init((Application) RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private SliderCaptchaDialogFragment show(View button) {
        SliderCaptchaDialogFragment dialog = SliderCaptchaDialogFragment.newInstance();
        dialog.setOnCaptchaCallback(new SliderCaptchaDialogFragment.OnCaptchaCallback() {
            @Override
            public void onSuccess(String response) {
                result = response;
            }

            @Override
            public void onFail() {
                result = "fail";
            }
        });
        // The button passed here is disabled while the dialog shows.
        dialog.show(activity.getSupportFragmentManager(), SliderCaptchaDialogFragment.class.getName(), button);
        // Idle runs the fragment transaction and the dialog's start-up on the main looper, so the
        // WebView and the page check exist before show returns.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void pageResultReachesTheCallbackAndClosesTheDialog() throws Exception {
        File page = new File(CaptchaFileConstant.CAPTCHA_HTML_LOCAL_PATH);
        // The parent folder may not exist in a fresh sandbox; mkdirs creates it so FileWriter can
        // write the page.
        page.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(page)) {
            writer.write("<html></html>");
        }
        View button = new View(activity);
        SliderCaptchaDialogFragment dialog = show(button);
        WebView webView = dialog.getDialog().findViewById(R.id.wv_slider_captcha);
        assertEquals("file://" + page.getPath(), shadowOf(webView).getLastLoadedUrl());
        assertFalse(button.isEnabled());

        // The interface object is typed as Object, so its onSuccess method is looked up by name
        // and invoked, as the page's script would call it.
        Object bridge = shadowOf(webView).getJavascriptInterface("KCaptcha");
        bridge.getClass().getMethod("onSuccess", String.class).invoke(bridge, "{\"session\":\"s1\"}");
        // Lets any work the bridge posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("{\"session\":\"s1\"}", result);
        assertFalse(dialog.isAdded());
        assertTrue(button.isEnabled());
    }

    @Test
    public void withoutTheUnpackedPageTheCheckFails() {
        // With the page gone, showing the dialog ends the check by itself: onFail comes without
        // any bridge call.
        new File(CaptchaFileConstant.CAPTCHA_HTML_LOCAL_PATH).delete();
        // A null button: there is nothing to disable or enable again.
        SliderCaptchaDialogFragment dialog = show(null);
        assertEquals("fail", result);
        assertFalse(dialog.isAdded());
    }
}
