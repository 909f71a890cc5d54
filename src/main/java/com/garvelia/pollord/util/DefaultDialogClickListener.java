/*
 * A dialog button listener that does nothing when pressed.
 */
package com.garvelia.pollord.util;

import android.content.DialogInterface;

final class DefaultDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
