/*
 * Robolectric tests of start-up routing and sign-in. They cover the intro, the login menu,
 * password login with its field checks, the registration link, and Google sign-in answered by
 * hand. The helpers move from screen to screen by launching whatever intent the previous screen
 * started. They also run the queued services, so a login result is handled before the next screen
 * is checked.
 */
package com.garvelia.pollord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvelia.pollord.service.Host;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.pollord.app.R;

import org.junit.Test;

public class StartAndLoginTest extends Host {

    private void sawIntro() {
        // Uses the same key and commit as PollordIntro's done button, so a test can skip the intro
        // without tapping through it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("intoSaw", true).commit();
    }

    private LoginActivity loginScreen() throws Exception {
        sawIntro();
        // With the flag set, IntroActivity lands on the login menu, as startRoutes checks.
        Activity menu = launch(IntroActivity.class);
        menu.findViewById(R.id.accountLoginBtn).performClick();
        // nextStarted returns the intent the menu fired; launching it yields the LoginActivity
        // instance whose fields the test fills in.
        return (LoginActivity) launch(nextStarted());
    }

    private Activity signIn(String email, String password) throws Exception {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.emailTF)).setText(email);
        ((EditText) login.findViewById(R.id.passwordTF)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        runServices();
        Intent next = nextStarted();
        // A failed or rejected login starts no new screen, so the login screen itself is returned
        // for the error and snackbar checks.
        return next == null ? login : launch(next);
    }

    private String error(Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        // Null when the field carries no error, which lets tests assert that a field passed.
        return error == null ? null : error.toString();
    }

    @Test
    public void startRoutes() throws Exception {
        // Routing depends on stored state. A first run goes to the intro, the intoSaw flag leads
        // to the login menu, and a logged-in user leads to MainActivity.
        assertTrue(launch(IntroActivity.class) instanceof PollordIntro);
        sawIntro();
        assertTrue(launch(IntroActivity.class) instanceof LoginMenuActivity);
        login("anna@example.com", "secret123");
        assertTrue(launch(IntroActivity.class) instanceof MainActivity);
    }

    @Test
    public void introDoneOpensLoginMenu() throws Exception {
        Activity intro = launch(IntroActivity.class);
        intro.findViewById(R.id.doneBtn).performClick();
        // Done finishes the intro, so Back can't return to it.
        assertTrue(intro.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("intoSaw", false));
        assertTrue(launch(nextStarted()) instanceof LoginMenuActivity);
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        assertTrue(signIn("anna@example.com", "secret123") instanceof MainActivity);
    }

    @Test
    public void wrongPasswordShowsSnackbar() throws Exception {
        Activity login = signIn("anna@example.com", "wrong-password");
        assertTrue(login instanceof LoginActivity);
        // The text is searched across the whole window rather than just the form fields.
        assertTrue(texts(login.getWindow().getDecorView()).contains("Your email/password is incorrect"));
    }

    @Test
    public void fieldErrors() throws Exception {
        // An empty email and abc as the password both fail in one attempt, so both fields carry an
        // error at the same time.
        Activity login = signIn("", "abc");
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.emailTF));
        assertEquals(login.getString(R.string.error_invalid_password), error(login, R.id.passwordTF));
        // anna@ fails the email pattern, and an empty password is reported as required rather than
        // invalid.
        login = signIn("anna@", "");
        assertEquals(login.getString(R.string.error_invalid_email), error(login, R.id.emailTF));
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.passwordTF));
        // None of the invalid attempts reached the service.
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void registerOpensBrowser() throws Exception {
        loginScreen().findViewById(R.id.registerBtn).performClick();
        // The registration link opens a VIEW intent whose data is the fixed page.
        assertEquals("https://accounts.example/register", nextStarted().getDataString());
    }

    /** Taps the Google button and answers its sign-in Intent as Google Play services would. */
    private Activity googleSignIn(int resultCode, Intent answer) throws Exception {
        sawIntro();
        Activity menu = launch(IntroActivity.class);
        ((ViewGroup) menu.findViewById(R.id.googleLoginBtn)).getChildAt(0).performClick();
        // Delivers the given result code and answer intent to the menu as the result of the
        // sign-in intent it started.
        shadowOf(menu).receiveResult(nextStarted(), resultCode, answer);
        runServices();
        Intent next = nextStarted();
        // Cancelled or failed sign-in starts no screen, so the menu itself is returned.
        return next == null ? menu : launch(next);
    }

    @Test
    public void googleSignInOpensMain() throws Exception {
        // the library's own form of a stored account; the rewards stub takes the email as token
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"ben@example.com\","
                + "\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"ben\"}");
        // The account travels in the answer intent as the extra googleSignInAccount.
        Intent answer = new Intent().putExtra("googleSignInAccount", account);
        // The stub accepts the email as a token, so sign-in goes on to MainActivity.
        assertTrue(googleSignIn(Activity.RESULT_OK, answer) instanceof MainActivity);
    }

    @Test
    public void cancelledGoogleSignInChangesNothing() throws Exception {
        Activity menu = googleSignIn(Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED)));
        assertTrue(menu instanceof LoginMenuActivity);
        // No broadcast at all shows that no login request was made.
        assertTrue(shadowOf(context).getBroadcastIntents().isEmpty());
    }
}
