/*
 * Two plain holders, one for each kind of reservation row. Each has a getter and a setter for its
 * text views, so an adapter can find a row's views once and reuse them. Every field stays null
 * until its setter is called.
 */
package com.prisalor.layout.adapters;

import android.widget.TextView;

/**
 * The views of a list row, kept in the row's tag.
 */
public class ListItemHolder {

    /**
     * Row of an upcoming appointment, with a remaining-days view and a service-name view.
     */
    public static class ReservationItem {
        private TextView remainingDaysView;
        private TextView serviceNameView;

        public TextView getRemainingDaysView() {
            return remainingDaysView;
        }

        public void setRemainingDaysView(TextView remainingDaysView) {
            this.remainingDaysView = remainingDaysView;
        }

        public TextView getServiceNameView() {
            return serviceNameView;
        }

        public void setServiceNameView(TextView serviceNameView) {
            this.serviceNameView = serviceNameView;
        }
    }

    /**
     * Row of a past appointment, with start date, start time and service name.
     */
    public static class ReservationHistoryItem {
        private TextView startDateView;
        private TextView startTimeView;
        private TextView serviceNameView;

        public TextView getStartDateView() {
            return startDateView;
        }

        public void setStartDateView(TextView startDateView) {
            this.startDateView = startDateView;
        }

        public TextView getStartTimeView() {
            return startTimeView;
        }

        public void setStartTimeView(TextView startTimeView) {
            this.startTimeView = startTimeView;
        }

        public TextView getServiceNameView() {
            return serviceNameView;
        }

        public void setServiceNameView(TextView serviceNameView) {
            this.serviceNameView = serviceNameView;
        }
    }
}
