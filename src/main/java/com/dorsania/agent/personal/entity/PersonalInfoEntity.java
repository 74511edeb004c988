/*
 * One row of the personal-info list. The item type selects the row layout. The title is the row
 * key. The name is shown as text, or used as an image URI for avatar rows. The divider flag drives
 * one view's visibility. The name is the only value that can change after construction.
 */
package com.dorsania.agent.personal.entity;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

public class PersonalInfoEntity implements BaseEntity {

    private int itemType;
    private String title;
    private String name;
    /**
     * Stays true whenever the three-argument constructor is used.
     */
    private boolean isDivider = true;

    public PersonalInfoEntity(int itemType, String title, String name) {
        this.itemType = itemType;
        this.title = title;
        this.name = name;
    }

    public PersonalInfoEntity(int itemType, String title, String name, boolean isDivider) {
        this.itemType = itemType;
        this.title = title;
        this.name = name;
        this.isDivider = isDivider;
    }

    @Override
    public int getItemType()
    {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDivider() {
        return isDivider;
    }

}
