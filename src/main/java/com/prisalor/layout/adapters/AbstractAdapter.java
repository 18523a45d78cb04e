/*
 * Base list adapter that holds the items, an inflater and the row layout id. Subclasses build the
 * rows. It also gives them helpers for a solid-color background and a text color.
 */
package com.prisalor.layout.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected int layoutItemResourceId;
    protected List<T> items;

    public AbstractAdapter(Context context, List<T> items, int layoutItemResourceId) {
        this.inflater = LayoutInflater.from(context);
        // Kept by reference, so changes to the list show up in the next getCount and getItem.
        this.items = items;
        this.layoutItemResourceId = layoutItemResourceId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    protected Drawable getListItemDrawable(int color) {
        return new ColorDrawable(color);
    }

    protected void setTextColorToView(int color, TextView view) {
        view.setTextColor(color);
    }
}
