package com.prisalor.widgets.tableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalor.layout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UITableViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final UITableView table = new UITableView(context, null);

    @Test
    public void eachItemKindMakesItsRow() {
        LinearLayout oldParent = new LinearLayout(context);
        TextView custom = new TextView(context);
        oldParent.addView(custom);
        UITableViewItem customItem = new UITableViewItem(custom);
        customItem.setAccessoryType(UITableViewItem.ACCESSORY_NONE);
        table.addItem(new UITableViewItem("Title only"));
        table.addItem(new UITableViewItem());
        table.addItem(new UITableViewItem(R.drawable.uitableview_chevron, "Title", "Summary"));
        table.addItem(customItem);

        table.commit();

        assertEquals(4, table.getChildCount());
        View titleRow = table.getChildAt(0);
        assertEquals("Title only", ((TextView) titleRow.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, titleRow.findViewById(R.id.subtitle).getVisibility());
        assertEquals(View.GONE, titleRow.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, titleRow.findViewById(R.id.chevron).getVisibility());

        assertEquals(UITableViewItem.SEPARATOR_DEFAULT_HEIGHT, table.getChildAt(1).getLayoutParams().height);

        View imageRow = table.getChildAt(2);
        assertEquals("Summary", ((TextView) imageRow.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.image).getVisibility());

        View customRow = table.getChildAt(3);
        assertSame(customRow, ((View) custom.getParent()).getParent());
        assertEquals(0, oldParent.getChildCount());
        assertEquals(View.GONE, customRow.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, customRow.findViewById(R.id.chevron).getVisibility());
    }

    @Test
    public void tapAndLongPressReachTheRowsIndexPath() {
        final List<String> calls = new ArrayList<String>();
        UITableViewItem first = new UITableViewItem("First");
        first.setIndexPath(new UITableViewIndexPath(0));
        UITableViewItem second = new UITableViewItem("Second");
        second.setIndexPath(new UITableViewIndexPath(1, 2));
        table.addItem(first);
        table.addItem(new UITableViewItem());
        table.addItem(second);
        table.setClickListener(new UITableView.ClickListener() {
            @Override
            public void onClick(UITableViewIndexPath indexPath) {
                calls.add("click " + indexPath.getSection() + "," + indexPath.getRow());
            }

            @Override
            public void onLongClick(UITableViewIndexPath indexPath) {
                calls.add("long " + indexPath.getSection() + "," + indexPath.getRow());
            }
        });
        table.commit();

        table.getChildAt(2).performClick();
        table.getChildAt(0).performLongClick();
        table.getChildAt(1).performClick();

        assertEquals("[click 1,2, long 0,0]", calls.toString());
    }
}
