/*
 * One row for TeachItemAdapter: either a course entry, whose tag, picture, type, title, remark,
 * URL and top flag have getters only, or a search history row built by setting searchHistory and
 * item type 2.
 */
package com.dorsania.agent.home.teach.bean;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

public class HomeTeachBean implements BaseEntity {
    /**
     * 1 selects the course layout in TeachItemAdapter and 2 the history layout.
     */
    private int itemType = 1;

    public String getSearchHistory() {
        return searchHistory;
    }

    public void setSearchHistory(String searchHistory) {
        this.searchHistory = searchHistory;
    }

    private String searchHistory;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private String TagName;
    private String Pic;
    private String CourseType;
    private String Title;
    private String Remark;
    private String CourseUrl;
    private boolean IsTop;

    public String getPic() {
        return Pic;
    }

    public String getCourseType() {
        return CourseType;
    }

    public String getTagName() {
        return TagName;
    }

    public String getTitle() {
        return Title;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCourseUrl() {
        return CourseUrl;
    }

    public boolean isTop() {
        return IsTop;
    }
}
