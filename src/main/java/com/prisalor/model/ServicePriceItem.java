/*
 * Table item for a service price row, which caches the price and time text views of its custom
 * view.
 */
package com.prisalor.model;

import android.view.View;
import android.widget.TextView;

import com.prisalor.layout.R;

public class ServicePriceItem extends com.prisalor.widgets.tableview.UITableViewItem {
	
    protected TextView priceView;
    protected TextView timeView;
	
	public TextView getPriceView() {
		return priceView;
	}
	public void setPriceView(TextView priceView) {
		this.priceView = priceView;
	}
	public TextView getTimeView() {
		return timeView;
	}
	public void setTimeView(TextView timeView) {
		this.timeView = timeView;
	}
	/**
	 * The superclass stores the view and switches the style to custom. The two lookups then
	 * replace any views given through the setters.
	 */
	public void setCustomView(View customView) {
		super.setCustomView(customView);
        priceView = (TextView) customView.findViewById(R.id.reservation_service_price);
        timeView = (TextView) customView.findViewById(R.id.reservation_service_time);
    }
	
}
