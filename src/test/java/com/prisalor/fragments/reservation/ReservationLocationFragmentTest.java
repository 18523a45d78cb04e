package com.prisalor.fragments.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;

import com.prisalor.ScreenTestBase;
import com.prisalor.StartScreen;
import com.prisalor.cache.Cacher;
import com.prisalor.layout.R;
import com.prisalor.model.ReservationLocationItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ReservationLocationFragmentTest extends ScreenTestBase {

    private Activity activity;
    private ViewGroup table;

    @Before
    public void openTheList() throws Exception {
        Cacher.getInstance(RuntimeEnvironment.getApplication()).getReservSystemCacher()
                .setLocations(StartScreen.exampleLocations());
        activity = start(screen("ReservationLocationViewController").putExtra("TAB_SPECIAL_ID", "1"));
        table = activity.findViewById(R.id.locationTableView);
    }

    @Test
    public void eachLocationIsARowOfItsAddress() {
        assertEquals(Arrays.asList("12 Main Street\nSuite 4\nSpringfield, IL  62701",
                "400 Oak Avenue\nPortland, OR  97205",
                "9 Harbor Road\nPier 2\nBoston, MA  02110"), texts(table));
        assertEquals("three rows and the gaps between", 5, table.getChildCount());
    }

    @Test
    public void tapHandsBackThatLocation() {
        table.getChildAt(4).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(9, shadowOf(activity).getResultCode());
        Parcel parcel = Parcel.obtain();
        shadowOf(activity).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        result.setExtrasClassLoader(ReservationLocationItem.class.getClassLoader());
        assertEquals("9 Harbor Road", ((ReservationLocationItem) result.getParcelableExtra("location")).getAddress1());
        assertEquals(1, result.getIntExtra("bookStep", 0));
    }

    @Test
    public void longPressOpensThatLocationsDetails() {
        table.getChildAt(2).performLongClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("ReservationLocationDetailViewController", next.getStringExtra("TAB_FRAGMENT"));
        Activity details = start(next);
        assertEquals(Arrays.asList("400 Oak Avenue", "Portland", "OR", "97205", "(503) 555-0140", "oak@salon.example",
                "www.salon.example/oak", "Open on Sundays."), texts(details.findViewById(R.id.root_container)));
    }
}
