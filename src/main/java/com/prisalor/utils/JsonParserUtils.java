package com.prisalor.utils;

import com.prisalor.fragments.reservation.ReservationDataKeeper;
import com.prisalor.model.ReservationServiceItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonParserUtils {

    /** The services in the backend's reply, or null when the reply can't be read. */
    public static List<ReservationServiceItem> parseReservationServiceData(String data) {
        try {
            JSONArray array = new JSONArray(data);
            List<ReservationServiceItem> items = new ArrayList<ReservationServiceItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                items.add(new ReservationServiceItem(json.getString("name"), json.optString("thumbnail"),
                        (float) json.getDouble("price"), json.getString("currency_sign"), json.getInt("mins")));
            }
            return items;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The session and the user in the reply; without a token when the reply can't be read. */
    public static ReservationDataKeeper parseSessionToken(String data) {
        try {
            JSONObject json = new JSONObject(data);
            return new ReservationDataKeeper(json.optString("session_token"), json.optString("email"),
                    json.optString("first_name"), json.optString("last_name"), json.optString("phone"));
        } catch (JSONException e) {
            return new ReservationDataKeeper();
        }
    }
}
