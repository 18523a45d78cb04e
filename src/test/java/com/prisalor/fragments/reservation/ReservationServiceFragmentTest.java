package com.prisalor.fragments.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisalor.ScreenTestBase;
import com.prisalor.layout.R;
import com.prisalor.model.ReservationServiceItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ReservationServiceFragmentTest extends ScreenTestBase {

    private static Activity open(String tab) {
        return start(screen("ReservationServiceViewController").putExtra("TAB_SPECIAL_ID", tab));
    }

    @Test
    public void showsTheTabsServicesFromTheBackend() throws Exception {
        Activity activity = open("1");
        final ViewGroup table = activity.findViewById(R.id.serviceTableView);
        waitFor(() -> texts(table).contains("Beard trim"));

        assertEquals(Arrays.asList("Haircut", "Book it", "$25.0", "30 mins", "Coloring", "Book it", "$60.0", "90 mins",
                "Beard trim", "Book it", "$12.5", "15 mins"), texts(table));
        assertEquals("three services, two rows each, and the gaps between", 8, table.getChildCount());
        final ImageView thumbnail = table.findViewById(R.id.reservation_service_thumbnail);
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void secondOpeningUsesTheCacheWithoutARequest() throws Exception {
        final Activity first = open("2");
        waitFor(() -> texts(first.findViewById(R.id.serviceTableView)).contains("Facial"));
        useBackendPort(1);

        Activity second = open("2");

        assertEquals(Arrays.asList("Massage", "Book it", "$80.0", "60 mins", "Facial", "Book it", "$45.0", "45 mins"),
                texts(second.findViewById(R.id.serviceTableView)));
        assertNull(dialogMessage());
    }

    @Test
    public void unreachableBackendShowsTheFailureMessage() throws Exception {
        useBackendPort(1);
        Activity activity = open("1");

        waitFor(() -> dialogMessage() != null);
        assertEquals(activity.getString(R.string.data_loading_failure), dialogMessage());
    }

    @Test
    public void bookItHandsBackThatService() throws Exception {
        Activity activity = open("1");
        View table = activity.findViewById(R.id.serviceTableView);
        waitFor(() -> texts(table).contains("Coloring"));
        ArrayList<View> buttons = new ArrayList<View>();
        table.findViewsWithText(buttons, "Book it", View.FIND_VIEWS_WITH_TEXT);

        buttons.get(1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(10, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Coloring", ((ReservationServiceItem) result.getSerializableExtra("service")).getName());
        assertEquals(2, result.getIntExtra("bookStep", 0));
    }
}
