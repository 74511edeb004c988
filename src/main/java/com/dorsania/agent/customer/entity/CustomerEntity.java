/*
 * Wraps an item type with at most one payload, either a whole CustomerInfo summary or a single
 * recent customer row, so that both can sit in one recycler list through BaseEntity. Each
 * constructor sets only the payload it receives, and the other one stays null.
 */
package com.dorsania.agent.customer.entity;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

public class CustomerEntity implements BaseEntity {
    private int itemType;
    private CustomerInfo customerInfo;
    private CustomerInfo.RecentCusList recentCusListInfo;

    public CustomerEntity(int itemType, CustomerInfo.RecentCusList recentCusListInfo) {
        this.itemType = itemType;
        this.recentCusListInfo = recentCusListInfo;
    }

    /**
     * Gives an item with no payload, so both getters return null.
     */
    public CustomerEntity(int itemType) {
        this.itemType = itemType;
    }

    public CustomerInfo.RecentCusList getRecentCusListInfo() {
        return recentCusListInfo;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public CustomerEntity(int itemType, CustomerInfo customerInfo) {
        this.itemType = itemType;
        this.customerInfo = customerInfo;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
