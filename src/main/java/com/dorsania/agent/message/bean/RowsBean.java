/*
 * Carries one message's id, title, content, category, send time, link and read flag; only the read
 * flag can be changed after creation.
 */
package com.dorsania.agent.message.bean;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

public class RowsBean implements BaseEntity {

    private String Id;
    private String Title;
    private String MsgContent;
    private String MsgCategory;
    private String SendTime;
    private String AndroidLinkUrl;
    private boolean IsRead;

    public String getId() {
        return Id;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public String getMsgCategory() {
        return MsgCategory;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public String getSendTime() {
        return SendTime;
    }

    public String getTitle() {
        return Title;
    }

    public String getAndroidLinkUrl() {
        return AndroidLinkUrl;
    }

    /**
     * This is the only item type the class reports. MessageAdapter registers its layout under this
     * key, so changing one means changing the other.
     */
    public static final int MESSAGE = 1;

    @Override
    public int getItemType() {
        return MESSAGE;
    }
}
