/*
 * Serializable holder for a shop name and two time strings marking a start and an end; each field
 * is a plain String with a getter and setter and stays null until set.
 */
package com.prinerix.app.youhuio.activity;

import java.io.Serializable;

public class MerchantsData implements Serializable{
    private String timeBegin;
    private String timeOver;
    private String shopName;

    public String getTimeBegin(){
        return timeBegin;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public String getTimeOver() {
        return timeOver;
    }

    public void setTimeOver(String timeOver) {
        this.timeOver = timeOver;
    }

    public String getShopName(){
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
