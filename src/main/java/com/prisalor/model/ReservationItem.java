/*
 * Immutable service name, date and start time, plus row colors that are optional and always set
 * together.
 */
package com.prisalor.model;

/**
 * An appointment: its service, its date (yyyy-MM-dd) and its start in minutes after midnight.
 */
public class ReservationItem {

    private final String serviceName;
    private final String date;
    private final String timeFrom;
    /**
     * False until setColors runs; before that both colors read 0, so check hasColor first.
     */
    private boolean hasColor;
    private int itemColor;
    private int itemTextColor;

    public ReservationItem(String serviceName, String date, String timeFrom) {
        this.serviceName = serviceName;
        this.date = date;
        this.timeFrom = timeFrom;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDate() {
        return date;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public boolean hasColor() {
        return hasColor;
    }

    public int getItemColor() {
        return itemColor;
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    /**
     * Sets both colors and raises the flag in one step.
     */
    public void setColors(int itemColor, int itemTextColor) {
        this.itemColor = itemColor;
        this.itemTextColor = itemTextColor;
        hasColor = true;
    }
}
