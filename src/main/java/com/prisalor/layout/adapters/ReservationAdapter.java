/*
 * Binds reservation items to list rows that show the service name and a badge counting down to the
 * start. Recycled rows keep their text views in a holder stored as the row's tag. The start time
 * is rebuilt from the item's date and minutes-past-midnight, then compared with the current clock.
 * That gap picks one of three backgrounds, and either a day count or a date.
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

public class ReservationAdapter extends AbstractAdapter<ReservationItem> {
	
	public ReservationAdapter(Context context, List<ReservationItem> entries) {
		super(context, entries, R.layout.service_appt_cell);
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListItemHolder.ReservationItem holder;
        // A null convertView means there is no row to reuse, so one is inflated once and its views
        // are cached in the tag.
        if (row == null) {
            row = inflater.inflate(layoutItemResourceId, null);
            holder = new ListItemHolder.ReservationItem();
            TextView fieldObject = (TextView) row.findViewById(R.id.service_appt_cell_remaindays);
            holder.setRemainingDaysView(fieldObject);
            fieldObject = (TextView) row.findViewById(R.id.service_appt_cell_servicename);
            holder.setServiceNameView(fieldObject);
            row.setTag(holder);
        }
        else {
            holder = (ListItemHolder.ReservationItem) row.getTag();
        }
        ReservationItem item = items.get(position);
        if (item != null) {
        	holder.getServiceNameView().setText(item.getServiceName());
        	// calculate remaining days
        	try {
	        	// The time holds minutes after midnight: 570 gives 570/60 = 9 and 570%60 = 30, so
	        	// "09:30:00".
	        	int timeFrom = Integer.parseInt(item.getTimeFrom()); 
	        	String tmFrom = String.format("%02d:%02d:00", timeFrom / 60, timeFrom % 60);  
	        	String dateFrom = item.getDate();
	        	
	        	String startTime = String.format("%sT%sZ", dateFrom, tmFrom);
	        	// The Z is quoted, so it is matched as plain text and the time is read in the
	        	// device's default time zone.
	        	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	        	Date dateStart = format.parse(startTime);
	        	
	        	Date now = new Date();
	        	
	        	long timeDiff = dateStart.getTime() - now.getTime();
	        	
	        	// Dividing by the milliseconds in a day gives fractional days: a start 36 hours
	        	// away yields 1.5, shown as "1.5 days". Past starts are negative and also land in
	        	// the first branch.
	        	float daysDiff = (float) (timeDiff / (1000.0 * 60 * 60 * 24));
	        	if (daysDiff < 3) {
	        		holder.getRemainingDaysView().setBackgroundResource(R.drawable.reservation_appt_list_img1);
	        		holder.getRemainingDaysView().setText(String.format("%.1f days", daysDiff));
	        	}
	        	else if (daysDiff < 10) {
	        		holder.getRemainingDaysView().setBackgroundResource(R.drawable.reservation_appt_list_img2);
	        		holder.getRemainingDaysView().setText(String.format("%.1f days", daysDiff));
	        	}
	        	else {
	        		holder.getRemainingDaysView().setBackgroundResource(R.drawable.reservation_appt_list_img3);
	        		SimpleDateFormat fmDate = new SimpleDateFormat("M/d/yy");
	        		holder.getRemainingDaysView().setText(fmDate.format(dateStart));
	        	}
        	}
        	catch (Exception e) {
                holder.getRemainingDaysView().setText("");
        	}
        	
        	if (item.hasColor()) {
                Drawable drawable = getListItemDrawable(item.getItemColor());
                row.setBackgroundDrawable(drawable);
                setTextColorToView(item.getItemTextColor(), holder.getServiceNameView());
            }        	
            else {
                // Because rows are reused, the background and name colour left by a coloured item
                // must be reset here.
                row.setBackgroundDrawable(null);
                // the days' text is never coloured: it keeps the layout's colour
                holder.getServiceNameView().setTextColor(holder.getRemainingDaysView().getTextColors());
            }
        }
        return row;
    }
}
