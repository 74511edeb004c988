/*
 * Holds the detail record of one customer: the person's name and mobile phone, the shop name and
 * store type, the operating attribute, who introduced them, the purchase flag, and the address
 * split into province, city, district, street and address. The class has only getters.
 */
package com.dorsania.agent.customer.entity;

public class UserCusDetailInfo {

    /**
     * Kept apart from the province, city, district and street fields; nothing here joins them, so
     * callers build any full address themselves.
     */
    private String Address;
    private String CityName;
    private String DistrictName;
    private String IntroducedPerson;
    private String MobilePhone;
    private boolean IsPurchase;
    private String OperateAttributesName;
    private String ProvinceName;
    private String RealName;
    private String ShopName;
    private String StoreTypeName;
    private String Street;

    public String getAddress() {
        return Address;
    }

    public String getCityName() {
        return CityName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getIntroducedPerson() {
        return IntroducedPerson;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    /**
     * Reads false for any instance whose field was never assigned.
     */
    public boolean getIsPurchase() {
        return IsPurchase;
    }

    public String getOperateAttributesName() {
        return OperateAttributesName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getRealName() {
        return RealName;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getStoreTypeName() {
        return StoreTypeName;
    }

    public String getStreet() {
        return Street;
    }

}
