/*
 * Wraps a location's JSONObject and reads each field from it on demand. It is parceled as JSON
 * text, and CREATOR rebuilds it by parsing that text back.
 */
package com.prisalor.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location of the reservation system, kept as the backend's JSON fields
 * (address_1, address_2, city, state, zip, telephone_display, email, website, comments).
 */
public class ReservationLocationItem implements Parcelable {

    /**
     * Reads the string written by writeToParcel; malformed text becomes an
     * IllegalArgumentException.
     */
    public static final Creator<ReservationLocationItem> CREATOR = new Creator<ReservationLocationItem>() {
        @Override
        public ReservationLocationItem createFromParcel(Parcel source) {
            try {
                return new ReservationLocationItem(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public ReservationLocationItem[] newArray(int size) {
            return new ReservationLocationItem[size];
        }
    };

    private final JSONObject json;

    public ReservationLocationItem(JSONObject json) {
        // Keeps the given object by reference; later changes to it show in the getters.
        this.json = json;
    }

    public String getAddress1() {
        // optString returns an empty string for a missing key, so these getters never return null
        // for absent fields.
        return json.optString("address_1");
    }

    public String getAddress2() {
        return json.optString("address_2");
    }

    public String getCity() {
        return json.optString("city");
    }

    public String getState() {
        return json.optString("state");
    }

    public String getZip() {
        return json.optString("zip");
    }

    /** The location's JSON text, as the detail screen reads it. */
    public String toJson() {
        return json.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }
}
