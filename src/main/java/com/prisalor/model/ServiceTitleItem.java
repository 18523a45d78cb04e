/*
 * Table item for a service title row that holds a thumbnail, a name label and a book button. All
 * three are taken from its custom view.
 */
package com.prisalor.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalor.layout.R;

public class ServiceTitleItem extends com.prisalor.widgets.tableview.UITableViewItem {
	
    protected ImageView thumbnailView;
    protected TextView nameView;
    protected Button bookitButton;
    
	public ImageView getThumbnailView() {
		return thumbnailView;
	}
	public void setThumbnailView(ImageView thumbnailView) {
		this.thumbnailView = thumbnailView;
	}
	public TextView getNameView() {
		return nameView;
	}
	public void setNameView(TextView nameView) {
		this.nameView = nameView;
	}
	public Button getBookitButton() {
		return bookitButton;
	}
	public void setBookitButton(Button bookitButton) {
		this.bookitButton = bookitButton;
	}
	/**
	 * The superclass call stores the view and marks the item as custom-styled. The three lookups
	 * then overwrite any views set earlier through the setters. If an id is missing from the
	 * layout, that field becomes null.
	 */
	public void setCustomView(View customView) {
		super.setCustomView(customView);
        nameView = (TextView) customView.findViewById(R.id.reservation_service_name);
        thumbnailView = (ImageView) customView.findViewById(R.id.reservation_service_thumbnail);
        bookitButton = (Button) customView.findViewById(R.id.reservation_service_bookit);
    }
	
}
