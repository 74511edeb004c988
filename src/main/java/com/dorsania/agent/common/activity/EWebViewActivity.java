/*
 * Shows the URL passed in the EUrl extra inside a Cordova SystemWebView that is created in code
 * and placed in the layout's frame. The base class calls getLaunchUrl, getSystemWebView,
 * getProgressBar and getTitle to load the page and update the toolbar. The toolbar's left icon
 * goes back in web history when it can and no load error occurred; otherwise it closes the screen.
 * On destroy the activity is handed to LeakCanary's watcher when one exists.
 */
package com.dorsania.agent.common.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicWebViewActivity;
import com.dorsania.agent.basic.widget.WebViewProgressBar;
import com.dorsania.agent.common.widget.toolbar.AbsToolbarCallback;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import org.apache.cordova.engine.SystemWebView;

public class EWebViewActivity extends KBasicWebViewActivity {
    //WebView的弱引用队列
    private final ReferenceQueue<WebView> WEB_VIEW_QUEUE = new ReferenceQueue<>();
    SystemWebView mCordovaWebView;
    KToolBarLayout mKToolBarLayout;
    WebViewProgressBar mProgressBar;


    FrameLayout mWebViewLayout;
    private String mUrl = "";

    @Override
    public void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // No default is given, so a missing extra leaves mUrl null.
        mUrl = extras.getString("EUrl");
    }

    @Override
    public String getLaunchUrl() {
        return mUrl;
    }

    @Override
    public SystemWebView getSystemWebView() {
        return mCordovaWebView;
    }

    @Override
    public void initView() {
        super.initView();
        //构建SystemWebView
        mCordovaWebView = new SystemWebView(this);
        WeakReference<SystemWebView> temp = new WeakReference<>(mCordovaWebView, WEB_VIEW_QUEUE);
        // The field still holds a strong reference, so get() returns the same instance here.
        mCordovaWebView = temp.get();
        // Clearing the frame first keeps it to a single web view even if initView runs again.
        if (mWebViewLayout.getChildCount() != 0) {
            mWebViewLayout.removeAllViews();
        }
        mWebViewLayout.addView(mCordovaWebView);

        mKToolBarLayout.setToolbarCallback(new AbsToolbarCallback(){
            @Override
            public void onLeftIconClick() {
                super.onLeftIconClick();
                // mIsLoadErrorUrl comes from the base class; after a failed load, back closes the
                // screen instead of going back in history.
                if(!mIsLoadErrorUrl && mCordovaWebView.canGoBack()) {
                    mCordovaWebView.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // Clears only the night-mode bits and keeps the UI mode type. It applies on API 21
            // through 24 only.
            overrideConfiguration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public WebViewProgressBar getProgressBar() {
        // The color is set again on each call, so every caller gets a bar in the theme color.
        mProgressBar.setColor(getResources().getColor(R.color.colorTheme));
        return mProgressBar;
    }

    @Override
    public void getTitle(String title) {
        mKToolBarLayout.setCenterText(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is watched after super.onDestroy so LeakCanary can report it if it stays
        // reachable; the null check covers builds where no watcher is returned.
        RefWatcher refWatcher = EApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_e_webview;
    }
}
