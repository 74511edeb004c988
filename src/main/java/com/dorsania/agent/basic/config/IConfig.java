/*
 * Key-value config contract where reads fall back to a caller-supplied default.
 */
package com.dorsania.agent.basic.config;

public interface IConfig {

    /**
     * 获取字段值，不存在时返回默认值
     */
    Object get(String key, Object defaultValue);

    /**
     * 设置字段值
     */
    void set(String key, Object value);

}
