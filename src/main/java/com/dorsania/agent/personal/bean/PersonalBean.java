/*
 * Holds profile values, with sex stored as an int: mobile, city, province, logo and true name.
 * Only getters are defined, so nothing shown here ever writes these fields.
 */
package com.dorsania.agent.personal.bean;

public class PersonalBean {

    private String Mobile;
    private String City;
    private int Sex;
    private String Logo;
    private String Province;
    private String TrueName;

    public String getCity() {
        return City;
    }

    public String getLogo() {
        return Logo;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getProvince() {
        return Province;
    }

    public int getSex() {
        return Sex;
    }

    public String getTrueName() {
        return TrueName;
    }
}
