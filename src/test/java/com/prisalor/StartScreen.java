package com.prisalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalor.activities.SingleFragmentActivity;
import com.prisalor.cache.Cacher;
import com.prisalor.model.ReservationLocationItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app on one screen with Robolectric as its host and prints what the screen shows.
 * Not part of the default test run; the README gives the command:
 *   mvn -B -q test -Dtest=StartScreen -Dscreen=NAME [-Dtab=ID] [-Dbackend.port=8099]
 *       [-Dinput=view_id=text,...] [-Dtap=TEXT[#N]] [-Dlong=true]
 * The app's requests go to the backend stand-in on 127.0.0.1 (java stubs/server/backend/BackendServer.java).
 * The location list gets the example locations (locations.json) as its caller would hand them; the detail
 * screen gets the first of them, or the one that a long press on the list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        ScreenTestBase.useBackendPort(Integer.getInteger("backend.port", 8099));
        List<ReservationLocationItem> locations = exampleLocations();
        Cacher.getInstance(RuntimeEnvironment.getApplication()).getReservSystemCacher().setLocations(locations);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
                .putExtra("TAB_FRAGMENT", System.getProperty("screen", "ReservationServiceViewController"))
                .putExtra("TAB_SPECIAL_ID", System.getProperty("tab", "1"))
                .putExtra("location", locations.get(0).toJson());
        Activity activity = show(intent);

        String input = System.getProperty("input", "");
        for (String field : input.isEmpty() ? new String[0] : input.split(",")) {
            String[] pair = field.split("=", 2);
            int id = activity.getResources().getIdentifier(pair[0], "id", activity.getPackageName());
            ((TextView) activity.findViewById(id)).setText(pair[1]);
        }
        String tap = System.getProperty("tap");
        if (tap == null) {
            return;
        }
        String[] target = tap.split("#");
        View view = findText(activity.getWindow().getDecorView(), target[0], new int[] {target.length > 1 ? Integer.parseInt(target[1]) : 1});
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        System.out.println("== " + (Boolean.getBoolean("long") ? "long press on " : "tap on ") + tap);
        if (Boolean.getBoolean("long")) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        settle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (activity.isFinishing()) {
            Intent result = shadowOf(activity).getResultIntent();
            System.out.println("== closed with result " + shadowOf(activity).getResultCode()
                    + (result == null ? "" : " " + result.getExtras()));
        } else if (started != null) {
            show(started);
        } else {
            print(activity);
        }
    }

    private static Activity show(Intent intent) throws InterruptedException {
        System.out.println("== " + intent.getStringExtra("TAB_FRAGMENT"));
        Activity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        settle();
        print(activity);
        return activity;
    }

    /** Lets the screen's requests and images arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(Activity activity) {
        printViews(activity.findViewById(android.R.id.content));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog] " + shadowOf(dialog).getMessage());
        }
    }

    private static void printViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof Button ? "[button] " : "";
            System.out.println(kind + ((TextView) view).getText().toString().replace("\n", " / "));
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
            System.out.println("[image " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View findText(View view, String text, int[] count) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text) && --count[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, count);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<ReservationLocationItem> exampleLocations() throws Exception {
        try (InputStream in = StartScreen.class.getResourceAsStream("/locations.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<ReservationLocationItem> locations = new ArrayList<ReservationLocationItem>();
            for (int i = 0; i < array.length(); i++) {
                locations.add(new ReservationLocationItem(array.getJSONObject(i)));
            }
            return locations;
        }
    }
}
