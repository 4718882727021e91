/*
 * Gathers one contact through its setters, one value each, and hands the values back through the
 * getters. result is not derived here: it stays null until setResult is called, so the caller sets
 * it after the parts it joins.
 */
package com.brivotor.net.bean;

/**
 * One contact entered in AptitudeContactDialogActivity (city id and name, name, phone, address),
 * with its joined result; handed on as JSON.
 */
public class ContentBean {

    private String id;
    private String city;
    private String name;
    private String phone;
    private String address;
    /**
     * Holds exactly what the caller passed, so setting a part afterwards does not update it.
     */
    private String result;

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
