/*
 * Base for dialog fragments. Window style is set in onCreate and arguments are read, then
 * onCreateView inflates and binds the layout, sets the window location and calls initView and
 * initData. The default initView stops the back key from closing the dialog. show with a click
 * view skips a destroyed manager or a fragment already added, and disables the view until
 * onDismiss enables it again.
 */
package com.dorsania.agent.basic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.ref.WeakReference;

/**
 * 对话框Fragment基类
 */
@SuppressWarnings("unused")
public abstract class KBasicDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * 窗口根布局
     */
    protected View mContentView;

    /**
     * Weak, so the dialog does not keep the button, or the screen that holds it, alive.
     */
    private WeakReference<View> mClickViewWeakReference;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置 Window的属性,必须放在onCreate 里,否则一些属性会无法生效
        setDialogStyle();
        // Arguments are copied into the saved state in onSaveInstanceState, so saved state wins
        // and still has the same keys.
        if (savedInstanceState != null) {
            getArgumentsData(savedInstanceState);
        } else if (getArguments() != null) {
            getArgumentsData(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are dropped; the window size
        // and position come from setDialogLocation.
        mContentView = inflater.inflate(getLayoutId(), null, false);
        unbinder = ButterKnife.bind(this, mContentView);
        // 设置 Window的位置
        setDialogLocation();
        initView(mContentView);
        initData();
        return mContentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            outState.putAll(getArguments());
        }
    }

    /**
     * 设置window的属性,如动画,居中,居下,居左等
     * 该方法在onCreate方法中调用
     */
    public abstract void setDialogStyle();

    /**
     * 设置window的位置
     * 该方法在 onCreateView中调用
     */
    public abstract void setDialogLocation();

    /**
     * 返回布局资源Id
     * 该方法在 onCreateView中调用
     */
    @LayoutRes
    public abstract int getLayoutId();


    /**
     * param view view对象
     * 该方法在 onCreateView中调用
     */
    public void initView(View view) {
        //屏蔽手机上的返回键
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The listener returns true only for back, which consumes it so the dialog stays open.
            // getDialog is null when the fragment does not show as a dialog.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    /**
     * 该方法在 onCreateView中调用
     */
    public void initData() {
    }

    public void getArgumentsData(Bundle bundle) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder set in onCreateView is released here, since the views it bound are going
        // away.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Re-enables the button that show() disabled, if it has not been collected. This runs
        // for dismiss() as well as for a cancel by the user.
        if (null != mClickViewWeakReference &&
                null != mClickViewWeakReference.get()) {
            mClickViewWeakReference.get().setEnabled(true);
        }
    }

    /**
     * 防止dialog的show重复弹出
     *
     * @param manager
     * @param tag
     * @param clickView weakreference dialog显示对应的按钮
     */
    public void show(FragmentManager manager, String tag, View clickView) {
        // 没有对应的fragmentmanager或者栈已经被销毁则直接返回
        if (null == manager || manager.isDestroyed()) {
            // A missing or destroyed manager cannot take a transaction, so the call returns and
            // clickView stays enabled.
            Log.d("=========", "manager.isDestroyed()");
            return;
        }
        // 如果已经添加不可以再添加
        if (isAdded()) {
            // Blocks a second show while the fragment is already added, such as after a quick
            // double tap.
            Log.d("=========", "already isAdded");
            return;
        }
        super.show(manager, tag);
        if (null != clickView) {
            mClickViewWeakReference = new WeakReference<>(clickView);
            // The view is disabled only after super.show, and only when show went ahead.
            clickView.setEnabled(false);
        }
    }

}
