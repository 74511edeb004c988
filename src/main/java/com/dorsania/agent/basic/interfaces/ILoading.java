/*
 * Declares a pair of callbacks that show and hide a progress dialog.
 */
package com.dorsania.agent.basic.interfaces;

public interface ILoading {
    /**
     * 显示进度框
     */
    void showLoadingDialog();

    /**
     * 移除进度框
     */
    void dismissLoadingDialog();

}
