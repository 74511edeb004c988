/*
 * Holds one page of store rows, each with a shop's code, name, store type, purchase flag and tag
 * names, plus a page size. The class has only getters, and nothing in it assigns any field.
 */
package com.dorsania.agent.customer.entity;

import java.util.List;

public class CustomUserInfoData {

    private int PageSize;
    private List<Rows> Rows;

    public List<CustomUserInfoData.Rows> getRows() {
        return Rows;
    }

    public int getPageSize() {
        return PageSize;
    }

    public class TagList {

        private String TagName;

        public String getTagName() {
            return TagName;
        }

    }

    /**
     * Rows and TagList are inner classes, not static ones, so creating one directly in code needs
     * an enclosing CustomUserInfoData instance.
     */
    public class Rows {

        private boolean IsPurchase;
        private String ShopCode;
        private String ShopName;
        private String StoreType;
        private List<TagList> TagList;

        public List<CustomUserInfoData.TagList> getTagList() {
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
