/*
 * Holds a tag code together with an integer status, set through setters, with a readable toString.
 */
package com.dorsania.agent.customer.entity;

public class TagCodeStatus {

    private int Status;
    private String TagCode;

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getTagCode() {
        return TagCode;
    }

    public void setTagCode(String TagCode) {
        this.TagCode = TagCode;
    }

    @Override
    public String toString() {
        // For example, Status 1 and TagCode A give TagCodeStatus{Status=1, TagCode='A'}.
        return "TagCodeStatus{" +
                "Status=" + Status +
                ", TagCode='" + TagCode + '\'' +
                '}';
    }
}
