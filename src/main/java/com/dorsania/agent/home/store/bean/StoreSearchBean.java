/*
 * Holds a store search response: a count plus a list of entries, each with a store type name, a
 * shop name and a purchase flag. Entries implement BaseEntity so a multi-type list can pick a
 * layout from getItemType.
 */
package com.dorsania.agent.home.store.bean;

import com.dorsania.agent.common.widget.extend.recyclerview.BaseEntity;

import java.util.List;

public class StoreSearchBean {
    private int Count;
    private List<DataBean> Data;

    public int getCount() {
        return Count;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean implements BaseEntity {
        private String StoreTypeName;
        private String ShopName;
        private boolean IsPurchase;
        /**
         * Defaults to 1, so an entry never given a type through setItemType reports type 1.
         */
        private int itemType = 1;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getStoreTypeName() {
            return StoreTypeName;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public boolean isIsPurchase() {
            return IsPurchase;
        }
    }
}
