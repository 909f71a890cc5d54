/*
 * Robolectric tests of redeeming a prize and of both history screens, using Host's login, launch
 * and service helpers. Each test signs in an account on the stub rewards server and drives the
 * screen with clicks. It then runs the queued services and checks the visible text, the dialogs
 * and the stored user.
 */
package com.garvelia.pollord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvelia.pollord.data.vo.PrizeVO;
import com.garvelia.pollord.service.Host;
import com.garvelia.pollord.util.UserPrefs;
import com.pollord.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RedeemAndHistoryTest extends Host {

    /**
     * Logs in, opens the redeem screen for a 100-coin prize and optionally replaces the prefilled
     * email (null keeps it). It then taps Redeem and runs the started services, so any result
     * dialog is already showing when it returns.
     */
    private Activity redeem(String email, String password, String redeemEmail) throws Exception {
        login(email, password);
        // The JSON uses unquoted keys and single quotes, which org.json's parser accepts.
        PrizeVO prize = new PrizeVO(new JSONObject("{id:'p1',title:'Gift card 5',coins:100,price:5}"));
        Activity screen = launch(new Intent(context, RedeemPrizeActivity.class).putExtra("prizeVO", prize));
        if (redeemEmail != null) {
            ((EditText) screen.findViewById(R.id.emailTF)).setText(redeemEmail);
        }
        screen.findViewById(R.id.redeemBtn).performClick();
        runServices();
        return screen;
    }

    private String dialogMessage() {
        // Reads the message view of the most recent dialog, so it reflects the last outcome shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private String rows(Activity history) {
        ListView list = (ListView) history.findViewById(R.id.listView);
        String res = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each history row has a date on its own line between name and status. Replacing that
            // date line with a space keeps the expected strings date-free, so a name, a date line
            // and status: sent become name status: sent.
            res += texts(list.getAdapter().getView(i, null, list)).replaceAll("\n\\d{4}-\\d\\d-\\d\\d\n", " ");
        }
        return res;
    }

    @Test
    public void redeemSucceeds() throws Exception {
        Activity screen = redeem("anna@example.com", "secret123", null);
        // The balance line expects 400 after the 100-coin prize. The email line shows the account
        // email because none was typed.
        assertEquals("Gift card 5\n100 LT\nYour balance: 400 LT\nanna@example.com\nRedeem\n", texts(screen.findViewById(android.R.id.content)));
        // The stored user must match the screen, which shows the success path reloaded UserPrefs.
        assertEquals(400, UserPrefs.getInstance(context).loadUser().coins);
        assertEquals(screen.getString(R.string.dialog_redeem_ok_msg), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog click's finish take effect before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooFewCoinsNamesTheReason() throws Exception {
        Activity screen = redeem("ben@example.com", "password1", null);
        assertEquals(screen.getString(R.string.dialog_redeem_er_coins_msg), dialogMessage());
        // The balance stays at 40, below the prize's 100, so nothing was deducted.
        assertEquals(40, UserPrefs.getInstance(context).loadUser().coins);
    }

    @Test
    public void emptyEmailIsRequired() throws Exception {
        Activity screen = redeem("anna@example.com", "secret123", "");
        assertEquals(screen.getString(R.string.error_field_required), ((EditText) screen.findViewById(R.id.emailTF)).getError().toString());
        // Validation stops the redeem before the service: no dialog is shown and no service is
        // started.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void prizesHistoryNewestFirst() throws Exception {
        login("anna@example.com", "secret123");
        // Newest first: the pending 190-coin entry comes before the sent 100-coin one. Redeem rows
        // show bare coin numbers with no sign or unit.
        assertEquals("Gift card 10 status: pending\n190\nGift card 5 status: sent\n100\n", rows(launch(RedeemHistoryActivity.class)));
    }

    @Test
    public void leadsHistoryWithBothSigns() throws Exception {
        login("anna@example.com", "secret123");
        // Leads rows carry a signed amount with LT, unlike redeem rows, and reversed entries are
        // negative.
        assertEquals("Photo Editor status: reversed\n-30 LT\nFriend bonus status: added\n+20 LT\nQuiz Master status: added\n+50 LT\n",
                rows(launch(LeadsHistoryActivity.class)));
    }

    @Test
    public void emptyHistory() throws Exception {
        login("ben@example.com", "password1");
        Activity history = launch(LeadsHistoryActivity.class);
        // An account with no entries shows the empty-state text and removes the list from the
        // layout (GONE, not merely INVISIBLE).
        assertEquals(View.VISIBLE, history.findViewById(R.id.emptyListInfoTF).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.listView).getVisibility());
    }
}
