package com.garvelia.pollord.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvelia.pollord.activity.MainActivity;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.util.UserPrefs;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rewards.RewardsServer;

/**
 * Does the host's part for the tests and the start: runs the stub rewards server and points the
 * app at it, runs each service intent that the app starts, and follows the activities it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    protected RewardsServer server;
    protected Application context;

    @Before
    public void startHost() throws Exception {
        server = new RewardsServer("stubs/rewards.json");
        System.setProperty("pollord.api", server.url());
        context = RuntimeEnvironment.getApplication();
        UserPrefs.instance = null;
        MainActivity.currentUser = null;
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Hands each started service intent to PollordService, then delivers what it broadcast. */
    protected static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(PollordService.class, intent).create().get().onHandleIntent(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity and each app activity that it starts in turn; returns the last one. */
    protected static Activity launch(Intent intent) throws ClassNotFoundException {
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            runServices();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    protected Activity launch(Class<? extends Activity> cls) throws ClassNotFoundException {
        return launch(new Intent(context, cls));
    }

    protected UserVO login(String email, String password) {
        PollordService.startLogin(context, email, password);
        runServices();
        return UserPrefs.getInstance(context).loadUser();
    }

    protected Intent lastBroadcast() {
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the visible TextViews below view, one a line. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder res = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            res.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return res.toString();
    }
}
