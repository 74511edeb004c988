package com.dorsania.agent.basic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.dorsania.agent.basic.widget.WebViewProgressBar;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Base screen of an in-app web page hosted by Cordova. Once the subclass has built its
 * SystemWebView (in initView), the page at getLaunchUrl() is loaded into it. Load progress goes
 * to getProgressBar(), page titles to getTitle(String), and mIsLoadErrorUrl tells whether the
 * current page failed to load.
 */
public abstract class KBasicWebViewActivity extends KBasicActivity {

    /**
     * Set when the page fails to load, cleared when the next page starts.
     */
    protected boolean mIsLoadErrorUrl;
    private CordovaWebView mCordovaWebView;

    public abstract int getContentViewLayoutId();

    public abstract String getLaunchUrl();

    public abstract SystemWebView getSystemWebView();

    public abstract WebViewProgressBar getProgressBar();

    /**
     * Receives the title of each page loaded.
     */
    public abstract void getTitle(String title);

    @Override
    public int getContentViewLayoutID() {
        return getContentViewLayoutId();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cordova reads its settings and allowed navigation from res/xml/config.xml.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        SystemWebView webView = getSystemWebView();
        SystemWebViewEngine engine = new SystemWebViewEngine(webView, parser.getPreferences());
        webView.setWebViewClient(new SystemWebViewClient(engine) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mIsLoadErrorUrl = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mIsLoadErrorUrl = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new SystemWebChromeClient(engine) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                getProgressBar().setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                getTitle(title);
            }
        });
        mCordovaWebView = new CordovaWebViewImpl(engine);
        mCordovaWebView.init(new CordovaInterfaceImpl(this), parser.getPluginEntries(), parser.getPreferences());
        getProgressBar().setProgress(0);
        mCordovaWebView.loadUrl(getLaunchUrl());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCordovaWebView.handlePause(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCordovaWebView.handleResume(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCordovaWebView.handleDestroy();
    }
}
