package com.dorsania.agent.basic.interfaces;

/**
 * Activity 接口
 */

public interface IActivity {
    /**
     * 需要初始化的资源文件
     */
    int getContentViewLayoutID();
}
