/*
 * Base for fragments: onCreate reads the extras from saved state or arguments, and onCreateView
 * inflates, binds, then calls initView, initToolBar and initData. The Activity saved in onAttach
 * is passed to the loading dialog, which is built by reflection when first needed. onLazyInitView
 * runs on the first onResume, getting the bundle kept from onCreate. Permission results come
 * through EasyPermissions and are matched to stored callbacks by request code.
 */
package com.dorsania.agent.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorsania.agent.basic.interfaces.IFragment;
import com.dorsania.agent.basic.interfaces.ILoading;
import com.dorsania.khttp.KHttp;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 该类为所有Fragment的根基类,任何一个父类Fragment都必须要继承它，初始化操作也在此类进行.
 */

@SuppressWarnings("unused")
public abstract class KBasicFragment extends Fragment implements ILoading, IFragment, EasyPermissions.PermissionCallbacks {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDetach. getLoading passes it to the dialog constructor.
     */
    private Activity activity;
    private ILoading loading;
    /**
     * Kept from onCreate so onLazyInitView gets it later.
     */
    private Bundle savedInstanceState;

    /**
     * Keyed by request code; the grant and deny handlers read the callback and permission array
     * for the code they get.
     */
    private Map<Integer, PermissionCallback> mPermissonCallbacks = null;
    private Map<Integer, String[]> mPermissions = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Arguments are copied into the saved state, so both sources have the same keys.
        if (savedInstanceState != null) {
            getBundleExtras(savedInstanceState);
        } else if (getArguments() != null) {
            getBundleExtras(getArguments());
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated into container without attaching, so the root's layout params apply and the
        // fragment manager adds the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs before initToolBar here, the reverse of the activity's order.
        initView(view, savedInstanceState);
        initToolBar(view);
        initData();
        return view;
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            outState.putAll(getArguments());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels KHttp requests tagged with this fragment, so their callbacks do not run after it
        // is destroyed.
        KHttp.getInstance().cancelTag(this);
        if (loading != null) {
            loading.dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public ILoading getLoading() {
        if (null == loading) {
            try {
                // 通过反射创建，避免直接依赖加载框的实现类
                Class<?> clazz = Class.forName("com.dorsania.agent.common.widget.DefaultLoading");
                Constructor<?> constructor = clazz.getConstructor(Activity.class);
                // Passes the Activity saved in onAttach, which is null after onDetach. A failure
                // is printed and getLoading returns null.
                loading = (ILoading) constructor.newInstance(activity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loading;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is read with getActivity rather than taken from the context argument.
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    protected void initData() {
    }

    protected void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    protected void initToolBar(View view) {
    }

    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }

    /**
     * Never reset, so onLazyInitView runs only once per fragment instance, even if its view is
     * made again.
     */
    private boolean isViewInitFinished = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isViewInitFinished) {
            isViewInitFinished = true;
            // Passes the bundle kept from onCreate, not one from the current resume.
            onLazyInitView(savedInstanceState);
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        //做一些懒加载等操作，例如注册广播，加载viewpage中的fragment等
    }

    @Override
    public void showLoadingDialog() {
        getLoading().showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        getLoading().dismissLoadingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (null != mPermissonCallbacks && mPermissonCallbacks.containsKey(requestCode)) {
            if (null != mPermissions && mPermissions.containsKey(requestCode)) {
                // Fires only when the grant covers every permission stored for the code.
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
                    // Keeps the requested permissions that are not in the denied list.
                    if (!perms.contains(needPermission)) {
                        needPermissions.add(needPermission);
                    }
                }
                // true when any denied permission was denied for good.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    mPermissonCallbacks.get(requestCode).noPermission(perms, needPermissions, true);
                } else {
                    mPermissonCallbacks.get(requestCode).noPermission(perms, needPermissions, false);
                }
            }
        }
    }

    /**
     * A separate type from KBasicActivity.PermissionCallback, though it has the same methods.
     */
    protected static interface PermissionCallback {
        void hasPermission(List<String> grantedPermissions);

        void noPermission(List<String> deniedPermissions, List<String> needPermissions, Boolean forever);
    }
}
