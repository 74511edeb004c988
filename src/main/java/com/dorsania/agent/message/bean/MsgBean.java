/*
 * Holds a total count and a list of message rows, read only through getters.
 */
package com.dorsania.agent.message.bean;

import java.util.List;

public class MsgBean {

    private int Total;
    private List<RowsBean> Rows;

    public int getTotal() {
        return Total;
    }

    public List<RowsBean> getRows() {
        return Rows;
    }

}
