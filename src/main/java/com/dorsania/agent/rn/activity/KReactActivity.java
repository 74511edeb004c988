/*
 * Hosts a React Native screen in an AppCompat activity. It forwards lifecycle, activity-result,
 * key, back, new-intent and permission callbacks to a KReactActivityDelegate built during
 * construction. Where a callback returns a boolean, the delegate is asked first, and the platform
 * default runs only when the delegate returns false. The activity also resets resources to a
 * default configuration, builds a loading dialog by reflection on first use, and hides the soft
 * keyboard when a press lands outside a focused EditText. Subclasses supply the component name and
 * implement the restart, share and status-bar hooks.
 */
package com.dorsania.agent.rn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.dorsania.agent.basic.interfaces.ILoading;
import com.dorsania.agent.rn.delegate.KReactActivityDelegate;
import com.dorsania.utils.KeyboardUtils;

import java.lang.reflect.Constructor;

/**
 * RN容器基类Activity
 */
public abstract class KReactActivity extends AppCompatActivity implements ILoading, DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private ILoading loading;
    private final KReactActivityDelegate mDelegate;

    /**
     * The delegate is built in this superclass constructor, so an overriding
     * createReactActivityDelegate or getMainComponentName runs before subclass fields are
     * initialized and should rely only on constants.
     */
    protected KReactActivity() {
        mDelegate = createReactActivityDelegate();
    }

    protected KReactActivityDelegate createReactActivityDelegate() {
        return new KReactActivityDelegate(this, getMainComponentName());
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     * 加载 RN 组件名
     */
    protected String getMainComponentName() {
        // Null unless a subclass overrides it; the default delegate reads it once, during
        // construction.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are set as launch options before the delegate's onCreate runs; when there
        // are no extras, no launch options are set.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mDelegate.setLaunchOptions(getIntent().getExtras());
        }
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            // Each call replaces the configuration with defaults (for example font scale 1), so
            // user display settings do not change sizes. Any exception is swallowed and the
            // resources are returned as they are.
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
        }
        return resources;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delegate sees the key first, and the default handler runs only if it returns false;
        // onKeyDown and onKeyLongPress use the same order.
        return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript leaves the back press unhandled. It goes
        // straight to super because calling onBackPressed here would ask the delegate again.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The default handling runs only when the delegate does not consume the intent.
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public ILoading getLoading() {
        // Built on first use by loading a class by name and calling its constructor that takes an
        // Activity. If that fails, the stack trace is printed, the field stays null, and the next
        // call tries again.
        if (loading == null) {
            try {
                Class<?> cls = Class.forName("com.dorsania.agent.common.widget.DefaultLoading");
                Constructor<?> constructor = cls.getConstructor(Activity.class);
                loading = (ILoading) constructor.newInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loading;
    }

    @Override
    public void showLoadingDialog() {
        // Both dialog methods do nothing when no loading implementation could be created.
        if (getLoading() != null) {
            getLoading().showLoadingDialog();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (getLoading() != null) {
            getLoading().dismissLoadingDialog();
        }
    }

    public View getReactRootView() {
        return mDelegate.getReactRootView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mDelegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    /**
     * 点击空白区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取触摸事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View view = getCurrentFocus();
            //隐藏键盘
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                //获取当前控件的位置,x和y的位置
                view.getLocationInWindow(location);
                // Worked example: an EditText at window position (100, 200) sized 300x80 gives
                // bounds 100..400 by 200..280. A press at raw x 50 is outside those bounds, so the
                // keyboard is hidden and focus is cleared.
                int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view.getHeight();
                //判断点击位置不在控件内
                if (ev.getRawX() < left || ev.getRawX() > right || ev.getRawY() < top || ev.getRawY() > bottom) {
                    KeyboardUtils.hideSoftInput(KReactActivity.this);
                    view.clearFocus();
                }
            }
        }
        // The event is always passed on, so hiding the keyboard does not swallow the press.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 重启服务
     *
     * @param msg 重启前提示的信息
     */
    public abstract void restartApp(String msg);

    /**
     * 显示自定义分享组件
     */
    public abstract void showShareView(String title, String description, String momentsTitle, String imageUrl, String url);

    /**
     * 设置状态栏字体为黑色
     */
    public abstract void setStatusBarDarkTextColor();

    /**
     * 设置状态栏字体为白色
     */
    public abstract void setStatusBarLightTextColor();
}
