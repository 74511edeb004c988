/*
 * Base for activities, run in a fixed order in onCreate. First come the analytics start, a white
 * status bar with dark text, and the extras, read from saved state or else from the intent. Next
 * the layout is inflated and bound if its ID is not zero, and then initToolBar, initView and
 * initData run. Intent extras are copied into the saved state, so a recreated activity gets the
 * same keys. The loading dialog is built by reflection the first time it is needed.
 * performCodeWithPermission stores a callback and a permission array under each request code, and
 * the grant and deny callbacks look them up again by that code.
 */
package com.dorsania.agent.basic;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorsania.agent.basic.interfaces.IActivity;
import com.dorsania.agent.basic.interfaces.ILoading;
import com.dorsania.agent.basic.utils.ReferenceManager;
import com.dorsania.khttp.KHttp;
import com.dorsania.kumeng.utils.KUmengUtils;
import com.dorsania.log.KLog;
import com.dorsania.statusbar.KStatusBarUtils;
import com.dorsania.utils.KeyboardUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 该类为所有Activity的根基类,任何一个子类Activity都必须要继承它，初始化操作也在此类进行.
 */
@SuppressWarnings("unused")
public abstract class KBasicActivity extends AppCompatActivity
        implements ILoading, IActivity, EasyPermissions.PermissionCallbacks {

    /**
     * Filled lazily by getLoading, and stays null while the reflective creation fails.
     */
    private ILoading loading;
    /**
     * Keyed by request code. Entries are never removed, and asking again with the same code
     * replaces the callback.
     */
    private Map<Integer, PermissionCallback> mPermissonCallbacks = null;
    /**
     * The full permission array asked for under each request code, used to check for a full grant
     * and to work out needPermissions.
     */
    private Map<Integer, String[]> mPermissions = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics app start is reported each time an activity is created.
        KUmengUtils.with(this).onAppStart();
        KStatusBarUtils.setStatusBar(this, false, true, Color.WHITE);
        KStatusBarUtils.setStatusTextColor(true, getWindow());
        // Saved state wins over the intent. onSaveInstanceState copies the intent extras into it,
        // so it still holds those keys after recreation.
        if (savedInstanceState != null) {
            getBundleExtras(savedInstanceState);
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            getBundleExtras(getIntent().getExtras());
        }

        // A zero layout ID means no content view, for React Native activities. ButterKnife only
        // binds after setContentView, since it looks up views in the layout.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            ButterKnife.bind(this);
        } else {
            KLog.w("If it's not a RN activity, you must return a right contentView layout resource Id");
        }

        // The hooks run after binding, so bound views are ready in all three.
        initToolBar();
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        // The intent extras are copied so that the restored bundle has the keys getBundleExtras
        // expects.
        if (getIntent() != null && getIntent().getExtras() != null) {
            outState.putAll(getIntent().getExtras());
        }
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On recreation getBundleExtras runs twice, once in onCreate and again here, so overrides
        // must allow a repeat.
        if (savedInstanceState != null) {
            getBundleExtras(savedInstanceState);
        }
    }

    /**
     * Loads the class by name and calls its Activity constructor. Any failure, such as a missing
     * class or constructor, is printed and null is returned. The next call tries again.
     */
    public ILoading getLoading() {
        if (null == loading) {
            try {
                // 通过反射创建，避免直接依赖加载框的实现类
                Class<?> clazz = Class.forName("com.dorsania.agent.common.widget.DefaultLoading");
                Constructor<?> constructor = clazz.getConstructor(Activity.class);
                loading = (ILoading) constructor.newInstance(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loading;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //必要的，否则可能产生内存泄漏
        KHttp.getInstance().cancelTag(this);
        // ReferenceManager.clearAll is called whenever any activity is destroyed.
        ReferenceManager.getInstance().clearAll();
        if (null != loading) {
            loading.dismissLoadingDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KUmengUtils kUmengUtils = KUmengUtils.with(this);
        // The page name is the simple class name, paired with onPageStart in onResume.
        kUmengUtils.onPageEnd(getClass().getSimpleName());
        kUmengUtils.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KUmengUtils kUmengUtils = KUmengUtils.with(this);
        kUmengUtils.onPageStart(getClass().getSimpleName());
        kUmengUtils.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Every call resets the configuration to defaults, which puts the font scale back to 1, so the
     * system font size is ignored. Exceptions are dropped and the resources are returned anyway.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            // 设置字体不跟着系统变化，即 个人设置中的字体大小不影响app中的字体大小
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {

        }

        return resources;
    }

    @Override
    public void showLoadingDialog() {
        // getLoading can return null when the reflective creation fails.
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

    /**
     * If every permission is already held, hasPermission is called at once with the full list.
     * Otherwise the callback and array are stored under requestcode before the request, because
     * the result only carries the code. For example, code 1 with {CAMERA, RECORD_AUDIO}.
     */
    protected void performCodeWithPermission(String tip, int requestcode, String[] permissions, PermissionCallback callback) {
        //已经有了权限，处理正确逻辑
        if (EasyPermissions.hasPermissions(this, permissions)) {
            callback.hasPermission(Arrays.asList(permissions));
        } else {
            if (null == mPermissonCallbacks) {
                mPermissonCallbacks = new HashMap<>();
            }
            mPermissonCallbacks.put(requestcode, callback);
            if (null == mPermissions) {
                mPermissions = new HashMap<>();
            }
            mPermissions.put(requestcode, permissions);
            //没有权限申请权限
            EasyPermissions.requestPermissions(this, tip, requestcode, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions passes the result on to onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (null != mPermissonCallbacks && mPermissonCallbacks.containsKey(requestCode)) {
            if (null != mPermissions && mPermissions.containsKey(requestCode)) {
                // Only fires when everything asked for was granted in this result. For example, 2
                // requested and 1 granted does nothing here, and the denied one goes to
                // onPermissionsDenied.
                if (mPermissions.get(requestCode).length == perms.size()) {
                    mPermissonCallbacks.get(requestCode).hasPermission(Arrays.asList(mPermissions.get(requestCode)));
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (null != mPermissonCallbacks && mPermissonCallbacks.containsKey(requestCode)) {
            if (null != mPermissions && mPermissions.containsKey(requestCode)) {
                List<String> needPermissions = new ArrayList<>();
                for (String needPermission : mPermissions.get(requestCode)) {
                    // needPermissions keeps the requested permissions that are not in the denied
                    // list. For example, requested {A, B} and denied {B} gives {A}.
                    if (!perms.contains(needPermission)) {
                        needPermissions.add(needPermission);
                    }
                }
                // forever is true when any denied permission was denied for good. The caller can
                // then send the user to settings with alertAppSetPermission.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    mPermissonCallbacks.get(requestCode).noPermission(perms, needPermissions, true);
                } else {
                    mPermissonCallbacks.get(requestCode).noPermission(perms, needPermissions, false);
                }
            }
        }
    }

    public static interface PermissionCallback {
        void hasPermission(List<String> grantedPermissions);

        /**
         * forever is a boxed Boolean, and the call sites here always pass true or false.
         */
        void noPermission(List<String> deniedPermissions, List<String> needPermissions, Boolean forever);
    }

    /**
     * 针对用户拒绝授权且还勾选了不再提示的情况,引导用户去手动设置权限
     *
     * @param tip         提示文字
     * @param requestCode 锁定code
     */
    public void alertAppSetPermission(String tip, int requestCode) {
        // Opens EasyPermissions' dialog that leads to the app's system settings. The request code
        // comes back to onActivityResult.
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_appset_dialog_title));
        builder.setPositiveButton(getString(R.string.permission_setting));
        builder.setNegativeButton(getString(R.string.permission_cancel));
        builder.setRationale(tip);
        builder.setRequestCode(requestCode);
        builder.build().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KLog.d(getClass().getName() + "  onBackPressed");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a new touch (ACTION_DOWN) is checked, not moves or lifts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                // On-screen coordinates are used so they match the raw event coordinates.
                int[] l = {0, 0};
                v.getLocationOnScreen(l);
                int left = l[0],
                        top = l[1],
                        right = left + v.getWidth(),
                        bottom = top + v.getHeight();
                // For example, an EditText at (100, 200) sized 300x80 covers x 100–400 and y
                // 200–280. A touch at rawY 300 falls outside it, so the keyboard is hidden. The
                // event is still dispatched either way.
                if (ev.getRawX() < left || ev.getRawX() > right
                        || ev.getRawY() < top || ev.getRawY() > bottom) {
                    KeyboardUtils.hideSoftInput(this);
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty hook, called last in onCreate.
     */
    protected void initData() {
    }

    protected void initView() {
    }

    /**
     * Empty hooks; initToolBar runs first, then initView.
     */
    protected void initToolBar() {
    }

    /**
     * Empty hook that gets the saved state or the intent extras.
     */
    protected void getBundleExtras(Bundle extras) {
    }
}
