/*
 * Holds a customer summary: the total customer count, counts for the e-pharmacy and e-purchase
 * figures, and a list of recent customers with their shop details and tags. The class has only
 * getters; nothing here assigns the fields.
 */
package com.dorsania.agent.customer.entity;

import java.util.List;

public class CustomerInfo {

    private int CustomerSum;
    private int EPharmacyOpenQuantity;
    private int EPurchaseCustomerSum;
    private int EPurchaseOpenQuantity;
    private List<RecentCusList> RecentCusList;

    public int getCustomerSum() {
        return CustomerSum;
    }

    public int getEPharmacyOpenQuantity() {
        return EPharmacyOpenQuantity;
    }

    public int getEPurchaseCustomerSum() {
        return EPurchaseCustomerSum;
    }

    public int getEPurchaseOpenQuantity() {
        return EPurchaseOpenQuantity;
    }

    public List<CustomerInfo.RecentCusList> getRecentCusList() {
        return RecentCusList;
    }

    /**
     * A separate type from CustomUserInfoData.TagList even though the fields are the same, so
     * lists of one can't be used where the other is expected.
     */
    public class TagList {

        private String TagName;

        public String getTagName() {
            return TagName;
        }

    }

    /**
     * Has the same fields as CustomUserInfoData.Rows but is its own type. Each instance can be
     * wrapped in a CustomerEntity through its constructor, and as an inner class it needs an
     * enclosing CustomerInfo to be created directly.
     */
    public class RecentCusList {

        private boolean IsPurchase;
        private String ShopCode;
        private String ShopName;
        private String StoreType;
        private List<TagList> TagList;

        public List<CustomerInfo.TagList> getTagList() {
            return TagList;
        }

        public String getStoreType() {
            return StoreType;
        }

        public boolean getIsPurchase() {
            return IsPurchase;
        }

        public String getShopCode() {
            return ShopCode;
        }

        public String getShopName() {
            return ShopName;
        }

    }

}
