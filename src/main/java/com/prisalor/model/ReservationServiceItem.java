/*
 * Immutable description of a bookable service. It is Serializable, so a list of these can be saved
 * through Cacher.saveData.
 */
package com.prisalor.model;

import java.io.Serializable;

public class ReservationServiceItem implements Serializable {

    /**
     * Fixed so files written by Cacher still deserialize after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private final String name;
    /**
     * From the parser's optString, so it is an empty string when the reply has no thumbnail.
     */
    private final String thumbnail;
    private final float price;
    private final String currencySign;
    private final int mins;

    public ReservationServiceItem(String name, String thumbnail, float price, String currencySign, int mins) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.price = price;
        this.currencySign = currencySign;
        this.mins = mins;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public float getPrice() {
        return price;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public int getMins() {
        return mins;
    }
}
