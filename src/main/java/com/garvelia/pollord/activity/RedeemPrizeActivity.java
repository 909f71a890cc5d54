/*
 * Redeem screen for one prize. It shows the prize, its cost and the user's balance, checks the
 * email the prize goes to, and asks PollordService to redeem it. The outcome arrives as a
 * broadcast, received only between onResume and onPause, and handleRedeemResult turns it into a
 * dialog. On success the balance is reloaded and OK closes the screen. Error codes 1 and 2 each
 * get their own message; any other failure gets the connection-error message. The prize must
 * arrive as the parcelable extra prizeVO.
 */
package com.garvelia.pollord.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pollord.app.R;
import com.garvelia.pollord.data.vo.PrizeVO;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.service.PollordService;
import com.garvelia.pollord.util.DialogUtils;
import com.garvelia.pollord.util.UserPrefs;

public class RedeemPrizeActivity extends AppCompatActivity {
    // error codes of androidRedeemPrize
    private static final int ERROR_NOT_ENOUGH_COINS = 1;
    private static final int ERROR_UNKNOWN_PRIZE = 2;

    /**
     * Read from the intent once in onCreate and not changed afterwards.
     */
    private PrizeVO prize;
    /**
     * Reloaded from UserPrefs after a successful redeem, so the balance line shows the new total.
     */
    private UserVO user;

    private EditText emailField;
    private TextView balanceView;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleRedeemResult(intent);
        }
    };

    final void handleRedeemResult(Intent intent) {
        Bundle extras = intent.getExtras();
        // A missing success extra reads as false and a missing error code as 0. An intent with
        // neither extra therefore falls through to the connection-error dialog.
        boolean success = extras.getBoolean(PollordService.EXTRA_ACTION_SUCCESS);
        int errorCode = extras.getInt(PollordService.EXTRA_ACTION_ERROR_CODE);

        if (success) {
            user = UserPrefs.getInstance(this).loadUser();
            showBalance();
            // Only the success dialog has a click listener. Dismissing it finishes the activity,
            // while the error dialogs leave the form open for another try.
            DialogUtils.showAlertDialog(this, R.string.dialog_redeem_ok_title, R.string.dialog_redeem_ok_msg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        } else if (errorCode == ERROR_NOT_ENOUGH_COINS) {
            DialogUtils.showAlertDialog(this, R.string.dialog_redeem_er_title, R.string.dialog_redeem_er_coins_msg, null);
        } else if (errorCode == ERROR_UNKNOWN_PRIZE) {
            DialogUtils.showAlertDialog(this, R.string.dialog_redeem_er_title, R.string.dialog_redeem_er_prize_msg, null);
        } else {
            DialogUtils.showAlertDialog(this, R.string.dialog_connection_er_title, R.string.dialog_connection_er_msg, null);
        }
    }

    final void attemptRedeem() {
        // Clears any earlier error first, so a valid retry doesn't keep showing the old message.
        emailField.setError(null);
        String email = emailField.getText().toString();

        // Emptiness is checked before format, so an empty field reads as required rather than
        // invalid. For example, anna@ fails the pattern. On either error, focus moves to the field
        // and no request is sent.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.error_field_required));
            emailField.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError(getString(R.string.error_invalid_email));
            emailField.requestFocus();
        } else {
            // The email sent is the one typed, which may differ from the account email prefilled
            // in onCreate.
            PollordService.startRedeemPrize(this, user, prize, email);
        }
    }

    private void showBalance() {
        balanceView.setText("Your balance: " + user.coins + " LT");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_redeem_prize);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Redeem Prize");

        prize = (PrizeVO) getIntent().getParcelableExtra("prizeVO");
        user = UserPrefs.getInstance(this).loadUser();

        ((TextView) findViewById(R.id.titleTF)).setText(prize.title);
        ((TextView) findViewById(R.id.coinsTF)).setText(prize.coins + " LT");
        balanceView = (TextView) findViewById(R.id.balanceTF);
        showBalance();

        emailField = (EditText) findViewById(R.id.emailTF);
        // Prefills the account email; the user may overwrite it before redeeming.
        emailField.setText(user.email);

        findViewById(R.id.redeemBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRedeem();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(resultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.registerReceiver(resultReceiver, new IntentFilter(PollordService.ACTION_REDEEM_PRIZE_RESULT));
    }
}
