/*
 * Holds one row of the settings list. Each constructor sets the item type that picks the row
 * layout and fills the fields that layout reads. The version constructor builds a type 1 row with
 * go-back and dots flags set, and the title-and-state constructor builds a type 2 switch row with
 * a data tag. The five-flag constructor builds a type 6 divider with four line flags, and the
 * three-argument constructor takes any type with an icon and a title.
 */
package com.dorsania.agent.setting.entity;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

public class SettingEntity implements BaseEntity {
    private int itemType;


    private int icon;

    private String title;

    private String subTitle;

    private boolean isOpen;

    private boolean showDivide;

    private boolean showTopDivide;

    private boolean showCenterDivide;

    private boolean showLongDivide;

    private boolean showGoBack;

    private boolean isShowDots;

    private boolean isUpdate;

    /**
     * Tells the adapter which AgentConfig setting a switch row writes: 1 for message acceptance, 2
     * for voice and 3 for shake; rows built by the other constructors leave it at 0.
     */
    private int dataTag;

    public SettingEntity(int itemType, int icon, String title) {
        this.itemType = itemType;
        this.icon = icon;
        this.title = title;
        this.showGoBack = false;
        this.isShowDots = false;
    }

    /**
     * @param isUPdate 是否需要更新
     */
    public SettingEntity(int icon, String title, String version, boolean isUPdate) {
        // Sets showGoBack and isShowDots, so the row shows the version text, plus an update dot
        // when isUPdate is true.
        this.itemType = 1;
        this.icon = icon;
        this.title = title;
        this.showGoBack = true;
        this.isShowDots = true;
        this.subTitle = version;
        this.isUpdate = isUPdate;
    }

    public SettingEntity(String title, boolean isOpen, int dataTag) {
        this.itemType = 2;
        this.isOpen = isOpen;
        this.title = title;
        this.dataTag = dataTag;
    }

    public SettingEntity(boolean showDivide, boolean showTopDivide, boolean showCenterDivide, boolean showLongDivide, boolean showEmptyLine) {
        this.itemType = 6;
        this.showDivide = showDivide;
        this.showTopDivide = showTopDivide;
        this.showCenterDivide = showCenterDivide;
        this.showLongDivide = showLongDivide;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getDataTag() {
        return dataTag;
    }

    public boolean isShowTopDivide() {
        return showTopDivide;
    }

    public boolean isShowCenterDivide() {
        return showCenterDivide;
    }

    public boolean isShowLongDivide() {
        return showLongDivide;
    }

    public boolean isShowDivide() {
        return showDivide;
    }

    public boolean isShowGoBack() {
        return showGoBack;
    }

    public boolean isShowDots() {
        return isShowDots;
    }


    public String getSubTitle() {
        return subTitle;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
