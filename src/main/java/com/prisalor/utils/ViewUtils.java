/*
 * Shows an alert with the given message resource and an OK button that only closes it.
 */
package com.prisalor.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class ViewUtils {

    public static void showDialog(Activity activity, int messageId) {
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
