/*
 * Login menu offering Google sign-in and a path to account login. Google sign-in is a
 * startActivityForResult round trip tagged RC_SIGN_IN. A successful result yields an ID token that
 * PollordService uses for server login. The server's outcome comes back as the same
 * LOGIN_USER_RESULT broadcast that LoginActivity listens for, and handleLoginResult then opens
 * MainActivity or shows an error snackbar. The Google API client is created in onCreate and must
 * exist before signInWithGoogle builds the sign-in intent.
 */
package com.garvelia.pollord.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pollord.app.R;
import com.garvelia.pollord.service.PollordService;
import com.garvelia.pollord.footer.FooterLinks;

public class LoginMenuActivity extends AppCompatActivity {
    /**
     * Request code that ties onActivityResult back to the Google sign-in launch; results with any
     * other request code are passed over.
     */
    private static final int RC_SIGN_IN = 124;

    private ViewGroup emailLoginForm;
    private FooterLinks emailLoginHelper;

    private Button accountLoginButton;

    private SignInButton googleLoginButton;
    private GoogleApiClient googleApiClient;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleLoginResult(intent);
        }
    };

    /**
     * A failed sign-in or a missing ID token ends here without starting a server login or showing
     * any message; only the log lines record it.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("TB", "handleSignInResult:" + result.isSuccess());
        Log.d("TB", "handleSignInResult:" + result.getStatus());

        if (result.isSuccess()) {
            // Signed in successfully, authenticate with the server using the ID token.
            GoogleSignInAccount acct = result.getSignInAccount();

            String idToken = acct.getIdToken();

            if (idToken != null) {
                PollordService.startGoogleLogin(this, idToken);
            }
        }
    }

    /**
     * On success the menu finishes so Back does not return to it. The failure snackbar is anchored
     * to the account login button.
     */
    final void handleLoginResult(Intent intent) {
        Bundle extras = intent.getExtras();
        Boolean success = extras.getBoolean("com.garvelia.pollord.service.extra.ACTION_SUCCESS");

        if (success) {
            Intent newIntent = new Intent(LoginMenuActivity.this, MainActivity.class);
            startActivity(newIntent);
            finish();
        } else {
            Snackbar.make(this.accountLoginButton, "Your email/password is incorrect. Try again", Snackbar.LENGTH_LONG).show();
        }
    }

    final void signInWithGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Google sign-in intent
        if (requestCode == RC_SIGN_IN) {
            // The returned intent is converted into a sign-in result that carries its success flag
            // and status.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login_menu);

        // The options request email, profile, an ID token and a server auth code. The ID token is
        // what handleSignInResult forwards to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestIdToken("YOUR_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_CLIENT_ID.apps.googleusercontent.com")
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle,
        // and connection failures go to ConnectionFailedListener.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new ConnectionFailedListener(this))
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // google login
        googleLoginButton = (SignInButton)findViewById(R.id.googleLoginBtn);
        googleLoginButton.setSize(SignInButton.SIZE_STANDARD);
        // The button shows the same scopes that the sign-in options request.
        googleLoginButton.setScopes(gso.getScopeArray());
        googleLoginButton.setOnClickListener(new LoginMenuButtonListener(this));

        // account login
        this.accountLoginButton = (Button)findViewById(R.id.accountLoginBtn);
        this.accountLoginButton.setOnClickListener(new GoToLoginListener(this));

        this.emailLoginForm = (ViewGroup)findViewById(R.id.email_login_form);
        this.emailLoginHelper = new FooterLinks();
        this.emailLoginHelper.bindLinks(LoginMenuActivity.this, emailLoginForm);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(this.resultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvelia.pollord.service.action.LOGIN_USER_RESULT");
        this.registerReceiver(this.resultReceiver, filter);
    }
}
