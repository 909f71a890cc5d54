/*
 * Routes each app launch: it sets up the shared image loader, then opens MainActivity when a
 * stored user exists. Without a stored user, it opens the PollordIntro screens while the "intoSaw"
 * preference is still false, and the login menu otherwise. It finishes itself in every case.
 */
package com.garvelia.pollord.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pollord.app.R;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.util.UserPrefs;

public class IntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_intro);

        // The image loader singleton is initialised here with the builder's default settings,
        // before any later screen can use it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);

        // check for user login
        UserVO user = UserPrefs.getInstance(IntroActivity.this).loadUser();
        if (user == null) {

            // check for introduction screens
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(IntroActivity.this);
            boolean sawIntro = prefs.getBoolean("intoSaw", false);
            if (!sawIntro) {
                // show introduction activity
                Intent intent = new Intent(IntroActivity.this, PollordIntro.class);
                startActivity(intent);
            } else {
                // forward login
                Intent intent = new Intent(IntroActivity.this, LoginMenuActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(IntroActivity.this, MainActivity.class);
            startActivity(intent);
        }

        // Runs after whichever activity was started, so this screen drops off the back stack and
        // Back never returns to it.
        finish();
    }
}
