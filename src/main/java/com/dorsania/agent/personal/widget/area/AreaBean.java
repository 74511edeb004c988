/*
 * Response body for the area request: a list of code and name pairs, which AreaDialog copies into
 * AreaEntity rows.
 */
package com.dorsania.agent.personal.widget.area;

import java.util.List;

public class AreaBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private String Code;
        private String Name;

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }
    }
}
