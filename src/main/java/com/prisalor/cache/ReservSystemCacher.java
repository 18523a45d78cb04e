/*
 * A mutable holder of the reservation flow's in-memory state, made of plain fields with getters
 * and setters. It does no persistence and no synchronization, so callers on different threads must
 * coordinate themselves.
 */
package com.prisalor.cache;

import com.prisalor.model.ReservationLocationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The reservation system's state: filled by the booking flow and by the login.
 */
public class ReservSystemCacher {

    private String backgroundUrl;
    /**
     * Starts as an empty list, so getLocations never returns null unless null is set.
     */
    private List<ReservationLocationItem> locations = new ArrayList<ReservationLocationItem>();
    /**
     * Defaults to false. It is set apart from sessionToken, and nothing here keeps the two in
     * step.
     */
    private boolean loggedIn;
    /**
     * Stays null until a setter fills it, as do the user fields below.
     */
    private String sessionToken;
    private String userEmail;
    private String userFirstName;
    private String userLastName;
    private String userPhone;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public List<ReservationLocationItem> getLocations() {
        // Returns the stored list itself, so a caller's changes to it change the cached state.
        return locations;
    }

    public void setLocations(List<ReservationLocationItem> locations) {
        // Stores the caller's list by reference without copying it.
        this.locations = locations;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
