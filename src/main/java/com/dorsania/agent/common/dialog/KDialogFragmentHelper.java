/*
 * Static shortcuts that build a CommonDialogFragment through newInstance and show it with the
 * given FragmentManager. Every path ends in the first showDialog, which passes an empty title, so
 * these dialogs never show a title. Every dialog is shown under the same tag, the class name of
 * CommonDialogFragment.
 */
package com.dorsania.agent.common.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dorsania.agent.common.dialog.callback.KDialogCallback;

public class KDialogFragmentHelper {

    private static final String DIALOG_TAG = CommonDialogFragment.class.getName();

    public static void showDialog(View targetView, FragmentManager fragmentManager, boolean isSingleButton, String contentText, String cancelText, String confirmDialog, KDialogCallback clickCallBack) {
        CommonDialogFragment fragment = CommonDialogFragment.newInstance(isSingleButton, contentText, cancelText, confirmDialog, "", clickCallBack);
        fragment.show(fragmentManager, DIALOG_TAG, targetView);
    }

    public static void showDialog(View targetView, FragmentManager fragmentManager, boolean isSingleButton, String contentText, KDialogCallback clickCallBack) {
        // Fills in 取消 and 确定 as the button texts.
        showDialog(targetView, fragmentManager, isSingleButton, contentText, "取消", "确定", clickCallBack);
    }

    public static void showSingleBtnDialog(View targetView, FragmentManager fragmentManager, String contentText, String confirmDialog, KDialogCallback clickCallBack) {
        // Single-button mode hides the cancel button, so the 取消 text passed here is never
        // displayed.
        showDialog(targetView, fragmentManager, true, contentText, "取消", confirmDialog, clickCallBack);
    }

    public static void showSingleBtnDialog(FragmentManager fragmentManager, String contentText, String confirmDialog, KDialogCallback clickCallBack) {
        // Same as the overload above, but with null as the targetView.
        showDialog(null, fragmentManager, true, contentText, "取消", confirmDialog, clickCallBack);
    }
}
