package com.dorsania.agent;

import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dorsania.agent.guide.activity.UpdateGuideActivity;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.agent.splash.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRun.Runner.class)
public class StartTest {
    @Test
    public void firstStartShowsTheGuideThenLogin() {
        long t0 = System.currentTimeMillis();
        assertTrue(AppRun.launch() instanceof SplashActivity);
        System.out.println("launched " + (System.currentTimeMillis() - t0));
        assertTrue(AppRun.allowPermissions());
        UpdateGuideActivity guide = AppRun.runUntilInFront(UpdateGuideActivity.class, 10_000);
        System.out.println("guide " + (System.currentTimeMillis() - t0));
        ViewPager pager = guide.findViewById(R.id.view_page);
        pager.setCurrentItem(4);
        AppRun.runFor(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        AppRun.runUntilInFront(LoginActivity.class, 5_000);
        System.out.println("login " + (System.currentTimeMillis() - t0));
    }

    @Test
    public void loggedInStartReachesTheHome() {
        AppRun.logIn();
        System.out.println("first open " + ((EApplication) AppRun.app()).getConfig().isFirstOpenApp() + " " + ((EApplication) AppRun.app()).getConfig());
        AppRun.launch();
        AppRun.allowPermissions();
        UpdateGuideActivity guide = AppRun.runUntilInFront(UpdateGuideActivity.class, 10_000);
        ViewPager pager = guide.findViewById(R.id.view_page);
        pager.setCurrentItem(4);
        AppRun.runFor(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        AppRun.runUntilInFront(com.dorsania.agent.rn.activity.HomeRNActivity.class, 5_000);
    }
}
