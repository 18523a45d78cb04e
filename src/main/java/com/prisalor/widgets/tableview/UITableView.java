/*
 * A vertical LinearLayout whose rows are queued with addItem and built by commit. Separators
 * become blank views of the item's height in dp. Every other item becomes an inflated row with a
 * title and subtitle, plus an optional image, custom view and chevron. Clicks pass the item's
 * index path to the listener.
 */
package com.prisalor.widgets.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalor.layout.R;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

    public interface ClickListener {
        void onClick(UITableViewIndexPath indexPath);

        void onLongClick(UITableViewIndexPath indexPath);
    }

    private final List<UITableViewItem> items = new ArrayList<UITableViewItem>();
    /**
     * Read when a click happens, so it can be set before or after commit.
     */
    private ClickListener clickListener;

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(UITableViewItem item) {
        items.add(item);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Neither the queued items nor the existing views are cleared, so a second call adds every row
     * again.
     */
    public void commit() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (UITableViewItem item : items) {
            if (item.getItemStyle() == UITableViewItem.STYLE_SEPARATOR) {
                // Converts dp to pixels and truncates. For example, 1.5 at density 2.0 gives 3 px,
                // and 0.4 at 2.0 gives 0.
                int height = (int) (item.getSeparatorHeight() * getResources().getDisplayMetrics().density);
                addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
            } else {
                addView(createRow(inflater, item));
            }
        }
    }

    private View createRow(LayoutInflater inflater, final UITableViewItem item) {
        View row = inflater.inflate(R.layout.uitableview_list_item_single, this, false);
        TextView title = (TextView) row.findViewById(R.id.title);
        showText(title, item.getTitle());
        showText((TextView) row.findViewById(R.id.subtitle), item.getSummary());
        // A drawable of -1 means no image; otherwise the image view is filled and made visible.
        if (item.getDrawable() != -1) {
            ImageView image = (ImageView) row.findViewById(R.id.image);
            image.setImageResource(item.getDrawable());
            image.setVisibility(VISIBLE);
        }
        if (item.getItemStyle() == UITableViewItem.STYLE_CUSTOM) {
            View customView = item.getCustomView();
            // A view can have only one parent, and addView throws if it already has one, so the
            // view is detached first.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            ((ViewGroup) title.getParent()).addView(customView);
        }
        // Only ACCESSORY_NONE hides the chevron.
        if (item.getAccessoryType() == UITableViewItem.ACCESSORY_NONE) {
            row.findViewById(R.id.chevron).setVisibility(GONE);
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(item.getIndexPath());
                }
            }
        });
        row.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onLongClick(item.getIndexPath());
                }
                // Returns true only when a listener exists, so a long press with no listener is
                // not consumed.
                return clickListener != null;
            }
        });
        return row;
    }

    private void showText(TextView view, String text) {
        view.setText(text);
        // A null text hides the view; an empty string still leaves it visible.
        view.setVisibility(text == null ? GONE : VISIBLE);
    }
}
