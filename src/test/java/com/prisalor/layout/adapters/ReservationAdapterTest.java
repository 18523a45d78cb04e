package com.prisalor.layout.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.prisalor.layout.R;
import com.prisalor.model.ReservationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReservationAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ReservationItem startingInDays(int days) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, days);
        return new ReservationItem("Service in " + days, new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()),
                String.valueOf(start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE)));
    }

    @Test
    public void remainingDaysFollowTheRule() {
        ReservationItem unreadable = new ReservationItem("Unreadable", "2026-12-24", "soon");
        List<ReservationItem> items = Arrays.asList(startingInDays(1), startingInDays(5), startingInDays(30), unreadable);
        ReservationAdapter adapter = new ReservationAdapter(context, items);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.DAY_OF_MONTH, 30);

        String[] texts = {"1.0 days", "5.0 days", new SimpleDateFormat("M/d/yy").format(month.getTime()), ""};
        int[] backgrounds = {R.drawable.reservation_appt_list_img1, R.drawable.reservation_appt_list_img2,
                R.drawable.reservation_appt_list_img3};
        for (int i = 0; i < items.size(); i++) {
            View row = adapter.getView(i, null, null);
            TextView remaining = row.findViewById(R.id.service_appt_cell_remaindays);
            assertEquals(items.get(i).getServiceName(),
                    ((TextView) row.findViewById(R.id.service_appt_cell_servicename)).getText().toString());
            assertEquals(texts[i], remaining.getText().toString());
            if (i < backgrounds.length) {
                assertEquals(backgrounds[i], shadowOf(remaining.getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void historyShowsTheDateAndStartTime() {
        ReservationHistoryAdapter adapter = new ReservationHistoryAdapter(context, Arrays.asList(
                new ReservationItem("Haircut", "2026-12-24", "545"), new ReservationItem("Facial", "2026-12-25", null)));
        View row = adapter.getView(0, null, null);

        assertEquals("2026-12-24", ((TextView) row.findViewById(R.id.service_history_cell_startdate)).getText().toString());
        assertEquals("9:05", ((TextView) row.findViewById(R.id.service_history_cell_starttime)).getText().toString());

        row = adapter.getView(1, row, null); // no start time: the recycled row shows none
        assertEquals("2026-12-25", ((TextView) row.findViewById(R.id.service_history_cell_startdate)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.service_history_cell_starttime)).getText().toString());
    }

    @Test
    public void colouredItemsGetTheirBackgroundAndTextColour() {
        ReservationItem item = startingInDays(2);
        item.setColors(Color.RED, Color.WHITE);
        List<ReservationItem> items = Arrays.asList(item);

        View row = new ReservationAdapter(context, items).getView(0, null, null);
        View historyRow = new ReservationHistoryAdapter(context, items).getView(0, null, null);

        assertEquals(Color.RED, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.service_appt_cell_servicename)).getCurrentTextColor());
        assertEquals(Color.RED, ((ColorDrawable) historyRow.getBackground()).getColor());
    }
}
