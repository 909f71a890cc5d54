/*
 * Email and password login screen. attemptLogin validates both fields and marks errors on the
 * failing ones. If both pass, it hides the keyboard, swaps the form for a progress view and asks
 * PollordService to log in. The outcome arrives as a LOGIN_USER_RESULT broadcast, which
 * handleLoginResult turns into a jump to MainActivity or a restored form with an error snackbar.
 * The receiver is live only between onResume and onPause.
 */
package com.garvelia.pollord.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pollord.app.R;
import com.garvelia.pollord.service.PollordService;

public class LoginActivity extends AppCompatActivity {

    private EditText emailField;
    private EditText passwordField;

    private View loginForm;
    private View progressView;

    private boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Keeps the form and the progress view mutually exclusive: after each call exactly one of the
     * two is visible.
     */
    private void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Requires at least six characters: "abc12" (length 5) fails and "abc123" (length 6) passes.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 5;
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleLoginResult(intent);
        }
    };

    /**
     * On success this screen finishes, so Back from MainActivity does not return to it. On failure
     * the progress view is hidden again so the user can retry.
     */
    final void handleLoginResult(Intent intent) {
        Bundle extras = intent.getExtras();
        Boolean success = extras.getBoolean("com.garvelia.pollord.service.extra.ACTION_SUCCESS");

        if (success) {
            Intent newIntent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(newIntent);
            finish();
        } else {
            showProgress(false);
            Snackbar.make(this.emailField, "Your email/password is incorrect. Try again", Snackbar.LENGTH_LONG).show();
        }
    }

    final void attemptLogin() {

        // Reset errors.
        emailField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        // Both checks always run, so both fields can show their errors at once. focusView ends on
        // the last failing field checked.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        } else if (!isPasswordValid(password)) {
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        } else if (!isEmailValid(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // getCurrentFocus is null when no view holds focus, and then there is no window token
            // to hide the keyboard from.
            View parentLayout = this.getCurrentFocus();

            if (parentLayout != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parentLayout.getWindowToken(), 0);
            }
            // The progress view stays up until the result broadcast arrives and handleLoginResult
            // either hides it or leaves the screen.
            showProgress(true);

            PollordService.startLogin(this, email, password);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_login);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Login with Brightvote Account");

        emailField = (EditText) this.findViewById(R.id.emailTF);
        passwordField = (EditText) this.findViewById(R.id.passwordTF);

        Button signInBtn = (Button) this.findViewById(R.id.email_sign_in_button);
        signInBtn.setOnClickListener(new LoginButtonListener(this));

        loginForm = this.findViewById(R.id.login_form);
        progressView = this.findViewById(R.id.login_progress);

        final Button registerBtn = (Button)findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(new RegisterLinkListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(resultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvelia.pollord.service.action.LOGIN_USER_RESULT");
        this.registerReceiver(resultReceiver, filter);
    }
}
