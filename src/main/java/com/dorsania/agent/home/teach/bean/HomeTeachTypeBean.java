/*
 * Describes one teaching category as display text, key value and order number;
 * TeachViewPagerAdapter hands the key value to each page.
 */
package com.dorsania.agent.home.teach.bean;

/**
 * 查询条件
 */
public class HomeTeachTypeBean {

    private String KeyText;
    private String KeyValue;
    private int OrderID;

    public String getKeyValue() {
        return KeyValue;
    }

    public String getKeyText() {
        return KeyText;
    }

    public int getOrderID() {
        return OrderID;
    }
}
