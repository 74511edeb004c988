package com.dorsania.agent.basic.interfaces;

/**
 * Fragment 接口
 */

public interface IFragment {
    /**
     * 需要初始化的资源文件
     */
    int getLayoutId();
}
