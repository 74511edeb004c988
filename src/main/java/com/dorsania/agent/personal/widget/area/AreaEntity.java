package com.dorsania.agent.personal.widget.area;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

/**
 * One province or city row of the area picker. AreaAdapter registers only item type 0.
 */
public class AreaEntity implements BaseEntity {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
