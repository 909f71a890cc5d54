/*
 * Shows a history list, read from a local loader when the stored copy is fresh. Otherwise
 * PollordService fetches it, and the list waits for the service's result broadcast. Five protected
 * hooks supply the loader, adapter, freshness check, service call and broadcast action, so a
 * subclass can reuse the whole flow for another history. onCreate builds the loader and starts
 * loading. The receiver is registered only between onResume and onPause, so a result broadcast
 * sent while the screen is paused is not delivered here.
 */
package com.garvelia.pollord.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pollord.app.R;
import com.garvelia.pollord.data.adapter.CoinHistoryAdapter;
import com.garvelia.pollord.data.repository.JsonListLoader;
import com.garvelia.pollord.data.repository.LeadsHistoryLoader;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.service.PollordService;
import com.garvelia.pollord.util.DialogUtils;
import com.garvelia.pollord.util.UserPrefs;

import java.util.List;

public class LeadsHistoryActivity extends AppCompatActivity {
    private ArrayAdapter leadsAdapter;
    private JsonListLoader leadsRepository;
    private ListView leadsList;

    private UserVO user;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleLoadResult(intent);
        }
    };

    /**
     * Runs for each broadcast matching resultAction(). A true success extra rebuilds the list from
     * the loader. A false or absent extra (getBoolean yields false when the key is missing) shows
     * the connection error dialog.
     */
    final void handleLoadResult(Intent intent) {
        Bundle extras = intent.getExtras();
        Boolean success = extras.getBoolean("com.garvelia.pollord.service.extra.ACTION_SUCCESS");

        if (success) {
            showLeads();
        } else {
            DialogUtils.showAlertDialog(this, R.string.dialog_connection_er_title, R.string.dialog_connection_er_msg, null);
        }
    }

    /**
     * These five methods are all that sets leads apart; RedeemHistoryActivity overrides them for
     * redeems.
     */
    protected JsonListLoader createLoader() {
        return new LeadsHistoryLoader(this);
    }

    protected ArrayAdapter createAdapter(List items) {
        return new CoinHistoryAdapter(this, R.layout.v_leads_history_list_it, items);
    }

    protected boolean isHistoryFresh(UserPrefs userRepo) {
        return userRepo.isLeadsHistoryFresh();
    }

    protected void startHistory(UserVO user) {
        PollordService.startLeadsHistory(this, user);
    }

    protected String resultAction() {
        return PollordService.ACTION_LEADS_HISTORY_RESULT;
    }

    /**
     * Chooses between the local copy and a server fetch. On the fetch path nothing is shown until
     * handleLoadResult receives the broadcast.
     */
    private void loadLeads() {
        UserPrefs userRepo = UserPrefs.getInstance(LeadsHistoryActivity.this);

        if (isHistoryFresh(userRepo)) {
            showLeads();
        } else {
            startHistory(user);
        }
    }

    /**
     * Calls load before getItems so the adapter is built from the latest stored data, and installs
     * a new adapter on every call. With zero items the empty-list text is shown and the list view
     * is hidden.
     */
    private void showLeads() {
        this.leadsRepository.load();
        List leads = this.leadsRepository.getItems();
        this.leadsAdapter = createAdapter(leads);
        this.leadsList.setAdapter(this.leadsAdapter);

        if (leads.size() == 0) {
            ((TextView)findViewById(R.id.emptyListInfoTF)).setVisibility(View.VISIBLE);
            this.leadsList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_leads_history);

        user = UserPrefs.getInstance(this).loadUser();

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Leads History");

        leadsList = (ListView)this.findViewById(R.id.listView);

        // The loader must exist before loadLeads runs, since the fresh path reads from it
        // immediately.
        leadsRepository = createLoader();

        loadLeads();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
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
        filter.addAction(resultAction());
        this.registerReceiver(resultReceiver, filter);
    }
}
