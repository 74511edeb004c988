package com.dorsania.agent;

import android.app.Activity;

import com.dorsania.agent.guide.activity.UpdateGuideActivity;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start"), not a test: the surefire excludes keep it out of the test
 * run. It starts the backend replacement and the app as Android does (EApplication, then the
 * launcher activity), does what a new user does (allow the permissions, tap through the guide),
 * prints the screen in front after each step and saves each screen shown to target/start-*.png.
 */
@RunWith(AppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shots;
    private Activity shown;

    @Test
    public void start() throws IOException {
        System.out.println("backend replacement at " + AppRun.server().baseUrl());
        AppRun.launch();
        show("launched");
        AppRun.allowPermissions();
        show("permissions allowed");
        AppRun.runUntil("the splash to end", () -> AppRun.front() instanceof UpdateGuideActivity
                || AppRun.front() != null && AppRun.front() != shown, 15_000);
        show("countdown over");
        if (AppRun.front() instanceof UpdateGuideActivity) {
            AppRun.tapLastGuidePage();
            show("last guide page tapped");
        }
        AppRun.runFor(1_000);
        show("ran 1 s");
    }

    private void show(String step) throws IOException {
        Activity front = AppRun.front();
        System.out.println("[start] " + step + ": " + AppRun.describe(front)
                + (AppRun.dialog() != null ? " with a dialog" : ""));
        if (front != null && front != shown) {
            shown = front;
            AppRun.runFor(1_000); // images load on other threads
            File png = AppRun.screenshot(new File("target/start-" + (++shots) + "-" + AppRun.describe(front) + ".png"));
            System.out.println("[start] screenshot " + png.getPath());
        }
    }
}
