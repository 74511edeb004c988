/*
 * Wraps a total count and a list of HomeTeachBean rows.
 */
package com.dorsania.agent.home.teach.bean;

import java.util.List;

public class HomeTeachListBean {

    private int Total;
    private List<HomeTeachBean> Rows;

    public int getTotal() {
        return Total;
    }

    public List<HomeTeachBean> getRows() {
        return Rows;
    }

}
