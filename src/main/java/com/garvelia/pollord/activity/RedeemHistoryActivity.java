package com.garvelia.pollord.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pollord.app.R;
import com.garvelia.pollord.data.adapter.LeadHistoryAdapter;
import com.garvelia.pollord.data.repository.RedeemHistoryLoader;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.service.PollordService;
import com.garvelia.pollord.util.DialogUtils;
import com.garvelia.pollord.util.UserPrefs;

import java.util.List;

public class RedeemHistoryActivity extends AppCompatActivity {
    private LeadHistoryAdapter redeemsAdapter;
    private RedeemHistoryLoader redeemsRepository;
    private ListView redeemsList;

    private UserVO user;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleLoadResult(intent);
        }
    };

    final void handleLoadResult(Intent intent) {
        Bundle extras = intent.getExtras();
        Boolean success = extras.getBoolean("com.garvelia.pollord.service.extra.ACTION_SUCCESS");

        if (success) {
            showRedeems();
        } else {
            DialogUtils.showAlertDialog(this, R.string.dialog_connection_er_title, R.string.dialog_connection_er_msg, null);
        }
    }

    private void loadRedeems() {
        UserPrefs userRepo = UserPrefs.getInstance(RedeemHistoryActivity.this);

        if (userRepo.isRedeemHistoryFresh()) {
            showRedeems();
        } else {
            PollordService.startRedeemHistory(RedeemHistoryActivity.this, user);
        }
    }

    private void showRedeems() {
        this.redeemsRepository.load();
        List redeems = this.redeemsRepository.getItems();
        this.redeemsAdapter = new LeadHistoryAdapter(this, R.layout.v_leads_history_list_it, redeems);
        this.redeemsList.setAdapter(this.redeemsAdapter);

        if (redeems.size() == 0) {
            ((TextView)findViewById(R.id.emptyListInfoTF)).setVisibility(View.VISIBLE);
            this.redeemsList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_leads_history);

        user = UserPrefs.getInstance(this).loadUser();

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Prizes History");

        redeemsList = (ListView)this.findViewById(R.id.listView);

        redeemsRepository = new RedeemHistoryLoader(this);

        loadRedeems();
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
        filter.addAction("com.garvelia.pollord.service.action.REDEEM_HISTORY_RESULT");
        this.registerReceiver(resultReceiver, filter);
    }
}
