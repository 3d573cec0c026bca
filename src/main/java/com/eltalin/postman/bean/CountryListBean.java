/*
 * Plain holder pairing a country or region name with its dialling code, which is kept as a string.
 */
package com.eltalin.postman.bean;

/**
 * 国家/地区与区号
 */
public class CountryListBean {
    private String name;
    private String phone; // 区号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
