package nl.dralara.helpers;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a dialog with one button that closes it.
 */
public class Alert {

    public static void alert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
