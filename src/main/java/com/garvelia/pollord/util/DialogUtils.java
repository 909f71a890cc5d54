/*
 * Shows a modal alert with a title and a message taken from string resource ids, and a single OK
 * button.
 */
package com.garvelia.pollord.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    /**
     * Back presses and outside touches cannot cancel the dialog, so OK is the only way to close
     * it. A null listener is replaced by a no-op one, and pressing the button still dismisses the
     * dialog.
     */
    public static void showAlertDialog(Context context, int title, int message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", listener != null ? listener : new DefaultDialogClickListener());
        Dialog dialog = builder.create();
        dialog.show();
    }
}
