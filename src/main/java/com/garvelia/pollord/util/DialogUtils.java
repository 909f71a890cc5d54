package com.garvelia.pollord.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.a.t;

public class DialogUtils {

    /**
     * title and message are string resource ids. A null listener is replaced by
     * DefaultDialogClickListener.
     */
    public static void showAlertDialog(Context context, int title, int message, DialogInterface.OnClickListener listener) {
        t builder = new t(context);
        builder.a(title);
        builder.b(message);
        builder.a(false);
        builder.a("OK", listener != null ? listener : new DefaultDialogClickListener());
        Dialog dialog = builder.b();
        dialog.show();
    }
}
