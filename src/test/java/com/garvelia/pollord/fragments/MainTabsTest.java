/*
 * Robolectric tests of the main screen's three tabs. They cover the offers and prizes lists loaded
 * from the stub server or from cached JSON files, the settings buttons, logout and the balance
 * refresh. tab selects a ViewPager page, idles the main looper so the page's fragment exists, and
 * finds that fragment by class in the order offers, prizes, settings. list, row and click are
 * built on tab, so main must hold the launched activity before any of them is called.
 */
package com.garvelia.pollord.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvelia.pollord.activity.IntroActivity;
import com.garvelia.pollord.activity.LeadsHistoryActivity;
import com.garvelia.pollord.activity.LoginMenuActivity;
import com.garvelia.pollord.activity.MainActivity;
import com.garvelia.pollord.activity.RedeemHistoryActivity;
import com.garvelia.pollord.activity.RedeemPrizeActivity;
import com.garvelia.pollord.data.repository.OffersLoader;
import com.garvelia.pollord.data.vo.PrizeVO;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.service.Host;
import com.garvelia.pollord.util.AppUtils;
import com.garvelia.pollord.util.UserPrefs;
import com.pollord.app.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class MainTabsTest extends Host {

    /**
     * Set by launchMain or directly by a test; every tab lookup reads it.
     */
    private Activity main;

    private Activity launchMain() throws Exception {
        // IntroActivity routes a logged-in user to MainActivity, which offersFromServerAndTap
        // checks.
        login("anna@example.com", "secret123");
        main = launch(IntroActivity.class);
        return main;
    }

    private View tab(int position) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Without idling, the newly selected page's fragment may not be created yet, and no view
        // would be found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            // The position indexes the class array, so 0 is offers, 1 prizes and 2 settings. If no
            // attached fragment has that class, null is returned.
            if (fragment.getClass() == new Class[] {OffersFragment.class, PrizesFragment.class, SettingsFragment.class}[position]) {
                return fragment.getView();
            }
        }
        return null;
    }

    private ListView list(int position) {
        return (ListView) tab(position).findViewById(R.id.listView);
    }

    private View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so each call returns a
        // separate view for text checks and clicks.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Taps a button in the given tab and returns the data URI of the intent it started; it is used
     * for the link buttons.
     */
    private String click(int position, int button) {
        tab(position).findViewById(button).performClick();
        return nextStarted().getDataString();
    }

    @Test
    public void offersFromServerAndTap() throws Exception {
        assertTrue(launchMain() instanceof MainActivity);
        ListView offers = list(0);
        // Row 0 is an intro row followed by two offers, giving three rows in all.
        assertEquals(3, offers.getAdapter().getCount());
        assertTrue(texts(row(offers, 0)).startsWith("Complete offers and collect LT coins"));
        View photoEditor = row(offers, 1);
        // A row's text is title, description and coins with a plus sign, for example +120.
        assertEquals("Photo Editor\nInstall and open the app\n+120\n", texts(photoEditor));
        // The row's icon must have been given a drawable.
        assertNotNull(((ImageView) photoEditor.findViewById(R.id.imageView)).getDrawable());
        offers.performItemClick(row(offers, 0), 0, 0);
        // Clicking the intro row starts nothing.
        assertNull(nextStarted());
        offers.performItemClick(photoEditor, 1, 0);
        // An offer tap opens its click link, carrying the offer id o2 and the user id u1001.
        assertEquals("https://offers.example/click?offer=o2&uid=u1001", nextStarted().getDataString());
    }

    /**
     * Builds a default resolver entry for the given package and activity name, as the package
     * manager would report it.
     */
    private static ResolveInfo browser(String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        info.isDefault = true;
        return info;
    }

    @Test
    public void offerTapSkipsTheChooserForTheNewestBrowser() throws Exception {
        // Registers three handlers for the same http VIEW intent: the system chooser, a package
        // that isn't installed, and an installed package with a last-update time. The offer tap
        // must go straight to the installed browser, passing over the chooser and the missing
        // package.
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://google.com"));
        packages.addResolveInfoForIntent(view, browser("android", "com.android.internal.app.ResolverActivity"));
        packages.addResolveInfoForIntent(view, browser("gone.browser", "gone.browser.Main"));
        packages.addResolveInfoForIntent(view, browser("some.browser", "some.browser.Main"));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "some.browser";
        installed.lastUpdateTime = 5;
        packages.installPackage(installed);
        launchMain();
        list(0).performItemClick(row(list(0), 1), 1, 0);
        // The started intent names the installed browser's activity explicitly, so no chooser is
        // shown.
        assertEquals("some.browser.Main", nextStarted().getComponent().getClassName());
    }

    @Test
    public void readingCachedOffersClosesTheFile() {
        // Writes a cached offers file, then loads it through a context whose input stream records
        // close. The test fails if load leaves the file open.
        AppUtils.writeFile(context, "offers.json", "[]");
        final boolean[] closed = {false};
        new OffersLoader(new ContextWrapper(context) {
            @Override
            public FileInputStream openFileInput(String name) throws FileNotFoundException {
                return new FileInputStream(getFileStreamPath(name)) {
                    @Override
                    public void close() throws IOException {
                        closed[0] = true;
                        super.close();
                    }
                };
            }
        }).load();
        assertTrue(closed[0]);
    }

    @Test
    public void freshCachesAreReadWithoutTheServer() throws Exception {
        UserPrefs prefs = UserPrefs.getInstance(context);
        AppUtils.writeFile(context, "offers.json", "[{id:'o7',ti:'Cached',de:'d',lt:5,curl:'c',pt:'1',cr:[]}]");
        // Marking each cache as fetched makes it count as fresh, so the tabs read the files
        // instead of asking the server.
        prefs.markOffersFetched();
        AppUtils.writeFile(context, "prizes.json", "[{id:'p7',title:'Cached prize',coins:9,price:1}]");
        prefs.markPrizesFetched();
        login("anna@example.com", "secret123");
        // Stopping the server after login shows that the lists come from the cached files alone;
        // no error dialog may appear.
        server.stop();
        main = launch(IntroActivity.class);
        // Row 1 is used because row 0 is the intro row in both lists.
        assertEquals("Cached\nd\n+5\n", texts(row(list(0), 1)));
        assertEquals("Cached prize\n9\n", texts(row(list(1), 1)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedLoadShowsConnectionError() throws Exception {
        login("anna@example.com", "secret123");
        // With the server down and no fresh cache, loading fails and the connection-error dialog
        // stays on screen.
        server.stop();
        launch(IntroActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.dialog_connection_er_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void prizesFromServerAndTap() throws Exception {
        launchMain();
        ListView prizes = list(1);
        // Four rows: the intro row plus three prizes.
        assertEquals(4, prizes.getAdapter().getCount());
        View giftCard = row(prizes, 1);
        assertEquals("Gift card 5\n100\n", texts(giftCard));
        prizes.performItemClick(row(prizes, 0), 0, 0);
        // Like the offers list, the intro row starts nothing when clicked.
        assertNull(nextStarted());
        prizes.performItemClick(giftCard, 1, 0);
        // The tapped prize travels as the parcelable extra prizeVO, which RedeemPrizeActivity
        // reads.
        assertEquals("p1", ((PrizeVO) nextStarted().getParcelableExtra("prizeVO")).id);
    }

    @Test
    public void settingsButtons() throws Exception {
        launchMain();
        // The settings tab shows the stored user's email.
        assertEquals("anna@example.com", ((TextView) tab(2).findViewById(R.id.userEmailTF)).getText().toString());
        // Each link button opens its own fixed page through a VIEW intent.
        assertEquals("https://accounts.example/account", click(2, R.id.changePasswordBtn));
        assertEquals("https://app.example/faq", click(2, R.id.faqBtn));
        assertEquals("https://app.example/terms", click(2, R.id.termsBtn));
        assertEquals("https://app.example/privacy", click(2, R.id.privacyBtn));
        // The two history buttons open their activities by explicit class.
        tab(2).findViewById(R.id.prizesHistoryBtn).performClick();
        assertEquals(RedeemHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        tab(2).findViewById(R.id.leadsHistoryBtn).performClick();
        assertEquals(LeadsHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logout() throws Exception {
        launchMain();
        tab(2).findViewById(R.id.logoutBtn).performClick();
        // Logout clears the stored user, opens the login menu and finishes the main screen.
        assertNull(UserPrefs.getInstance(context).loadUser());
        assertEquals(LoginMenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void staleBalanceIsRefreshed() throws Exception {
        UserVO user = login("anna@example.com", "secret123");
        // Saves a wrong balance of 7, so a successful refresh shows up as a change.
        user.coins = 7;
        UserPrefs.getInstance(context).saveUser(user);
        // Zeroing userInfoTimestamp makes the stored info count as stale. MainActivity then asks
        // the service for fresh info, and the subtitle must show the server's 500 instead of the
        // stored 7.
        UserPrefs.getInstance(context).prefs.edit().putLong("userInfoTimestamp", 0).commit();
        main = launch(IntroActivity.class);
        assertEquals("500 LT", ((AppCompatActivity) main).getSupportActionBar().getSubtitle());
    }
}
