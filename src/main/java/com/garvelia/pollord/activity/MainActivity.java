/*
 * Tabbed main screen. It loads the saved user, puts three tabs (offers, prizes, settings) into a
 * ViewPager mirrored by a TabLayout, and shows the coin balance as the action-bar subtitle. When
 * the stored user info is not fresh, it asks PollordService to refresh it. The service's result
 * broadcast is received only while the activity is resumed; the user is then reloaded from
 * UserPrefs and the subtitle redrawn.
 */
package com.garvelia.pollord.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.pollord.app.R;
import com.garvelia.pollord.data.adapter.TabPagerAdapter;
import com.garvelia.pollord.data.vo.NavItem;
import com.garvelia.pollord.data.vo.NavSection;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.fragments.OffersFragment;
import com.garvelia.pollord.fragments.PrizesFragment;
import com.garvelia.pollord.fragments.SettingsFragment;
import com.garvelia.pollord.service.PollordService;
import com.garvelia.pollord.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so other classes can read the user without a reference to this activity. It is
     * replaced on each onCreate and on each update broadcast.
     */
    public static UserVO currentUser;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's extras are not read. The user is reloaded from UserPrefs before the
            // subtitle is redrawn.
            currentUser = UserPrefs.getInstance(MainActivity.this).loadUser();
            showCoins();
        }
    };

    private void showCoins() {
        // Needs currentUser to be loaded first. For example, 500 coins shows as the subtitle 500
        // LT.
        this.getSupportActionBar().setSubtitle(currentUser.coins + " LT");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);

        UserPrefs userRepo = UserPrefs.getInstance(this);
        currentUser = userRepo.loadUser();

        List tabs = new ArrayList();
        tabs.add(new NavItem(NavSection.OFFERS_MENU, OffersFragment.class, "Offers"));
        tabs.add(new NavItem(NavSection.PRIZES, PrizesFragment.class, "Prizes"));
        tabs.add(new NavItem(NavSection.SETTINGS, SettingsFragment.class, "Settings"));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        showCoins();
        // The refresh is started after showCoins, so the stored balance appears at once and is
        // replaced when the result broadcast arrives.
        if (!userRepo.isUserInfoFresh()) {
            PollordService.startUpdateUserInfo(this, currentUser);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(resultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so each register has a matching unregister. A
        // result that arrives while the screen is paused is not seen by this screen.
        this.registerReceiver(resultReceiver, new IntentFilter(PollordService.ACTION_UPDATE_USER_INFO_RESULT));
    }
}
