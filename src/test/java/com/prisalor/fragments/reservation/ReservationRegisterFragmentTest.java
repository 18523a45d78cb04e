package com.prisalor.fragments.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.prisalor.ScreenTestBase;
import com.prisalor.cache.Cacher;
import com.prisalor.cache.ReservSystemCacher;
import com.prisalor.layout.R;

import org.junit.Test;

public class ReservationRegisterFragmentTest extends ScreenTestBase {

    private static Activity register(String email, String password, String confirmation) {
        Activity activity = start(screen("ReservationRegisterViewController"));
        ((TextView) activity.findViewById(R.id.user_email_text)).setText(email);
        ((TextView) activity.findViewById(R.id.user_first_name_text)).setText("Ann");
        ((TextView) activity.findViewById(R.id.user_last_name_text)).setText("Lee");
        ((TextView) activity.findViewById(R.id.user_phone_text)).setText("555-0101");
        ((TextView) activity.findViewById(R.id.user_password_text)).setText(password);
        ((TextView) activity.findViewById(R.id.user_password_confirm_text)).setText(confirmation);
        TextView register = activity.findViewById(R.id.right_navigation_item);
        assertEquals("Register", register.getText().toString());
        register.performClick();
        return activity;
    }

    @Test
    public void emptyOrMismatchedPasswordsShowTheDialog() throws Exception {
        for (String[] passwords : new String[][] {{"secret", "Secret"}, {"", ""}}) {
            Activity activity = register("mismatch@example.com", passwords[0], passwords[1]);
            assertEquals(activity.getString(R.string.reservation_update_password_doesnot_match), dialogMessage());
            Thread.sleep(200);
            shadowOf(activity.getMainLooper()).idle();
            assertFalse("nothing is sent", activity.isFinishing());
        }
    }

    @Test
    public void newEmailRegistersAndLogsIn() throws Exception {
        System.setProperty("http.proxyPort", "1"); // the account goes over TLS only: plain requests are refused
        final Activity activity = register("ann@example.com", "secret", "secret");

        waitFor(activity::isFinishing);
        assertEquals(13, shadowOf(activity).getResultCode());
        assertEquals("LOGIN", shadowOf(activity).getResultIntent().getStringExtra("beforeState"));
        ReservSystemCacher user = Cacher.getInstance(activity).getReservSystemCacher();
        assertTrue(user.isLoggedIn());
        assertFalse(user.getSessionToken().isEmpty());
        assertEquals("ann@example.com Ann Lee 555-0101", user.getUserEmail() + " " + user.getUserFirstName() + " "
                + user.getUserLastName() + " " + user.getUserPhone());
    }

    @Test
    public void sameEmailAgainShowsTheFailureMessage() throws Exception {
        final Activity first = register("bob@example.com", "secret", "secret");
        waitFor(first::isFinishing);

        Activity again = register("bob@example.com", "other", "other");

        waitFor(() -> dialogMessage() != null);
        assertEquals(again.getString(R.string.data_loading_failure), dialogMessage());
        assertFalse(again.isFinishing());
    }
}
