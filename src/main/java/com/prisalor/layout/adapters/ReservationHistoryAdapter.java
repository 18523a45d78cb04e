/*
 * Binds reservation items to history rows showing the service name, the raw date string and a
 * formatted start time. As in the upcoming list, views are looked up once when a row is inflated,
 * and come back from the row's tag when it is reused. The row background follows the item's
 * colour, but text colours are left as the layout sets them.
 */
package com.prisalor.layout.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalor.layout.R;
import com.prisalor.model.ReservationItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReservationHistoryAdapter extends AbstractAdapter<ReservationItem> {
	
	public ReservationHistoryAdapter(Context context, List<ReservationItem> entries) {
		super(context, entries, R.layout.service_history_cell);
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListItemHolder.ReservationHistoryItem holder;
        // Only a freshly inflated row needs its three text views found; reused rows already carry
        // the holder.
        if (row == null) {
            row = inflater.inflate(layoutItemResourceId, null);
            holder = new ListItemHolder.ReservationHistoryItem();
            TextView fieldObject = (TextView) row.findViewById(R.id.service_history_cell_startdate);
            holder.setStartDateView(fieldObject);
            fieldObject = (TextView) row.findViewById(R.id.service_history_cell_starttime);
            holder.setStartTimeView(fieldObject);
            fieldObject = (TextView) row.findViewById(R.id.service_history_cell_servicename);
            holder.setServiceNameView(fieldObject);
            row.setTag(holder);
        }
        else {
            holder = (ListItemHolder.ReservationHistoryItem) row.getTag();
        }
        ReservationItem item = items.get(position);
        if (item != null) {
        	holder.getServiceNameView().setText(item.getServiceName());
        	holder.getStartDateView().setText(item.getDate());
        	
        	try {
	        	int timeFrom = Integer.parseInt(item.getTimeFrom());
	        	// The item time is minutes after midnight. Only hour and minute matter, so the
	        	// deprecated constructor's year 1900, January 1, is a placeholder. For example,
	        	// 570 becomes 9:30 and prints "9:30" under H:mm.
	        	Date dtTime = new Date(0, 0, 1, timeFrom / 60, timeFrom % 60);
	        	SimpleDateFormat fmTime = new SimpleDateFormat("H:mm");
	        	
	        	holder.getStartTimeView().setText(fmTime.format(dtTime));
        	}
        	catch (NumberFormatException e) {
                holder.getStartTimeView().setText("");
        	}
        	
        	if (item.hasColor()) {
                Drawable drawable = getListItemDrawable(item.getItemColor());
                row.setBackgroundDrawable(drawable);
            }
            else {
                // The background is cleared so a reused row does not keep the previous item's
                // colour.
                row.setBackgroundDrawable(null);
            }
        }
        return row;
    }
}
