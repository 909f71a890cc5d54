/*
 * One-page intro. Its done button records the intoSaw preference as true, opens LoginMenuActivity
 * and finishes the intro, so Back doesn't return to it.
 */
package com.garvelia.pollord.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.pollord.app.R;

public class PollordIntro extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pollord_intro);

        findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the flag is stored before the next screen
                // starts. Start-up routing uses it to skip the intro from then on.
                PreferenceManager.getDefaultSharedPreferences(PollordIntro.this).edit().putBoolean("intoSaw", true).commit();
                startActivity(new Intent(PollordIntro.this, LoginMenuActivity.class));
                finish();
            }
        });
    }
}
