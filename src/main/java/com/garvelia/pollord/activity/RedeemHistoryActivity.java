/*
 * Prize-redeem history screen that reuses LeadsHistoryActivity's flow and overrides only the
 * varying parts. These are the loader for redeem records, the row adapter, the freshness check,
 * the service call that refetches the history, and the broadcast action to wait for.
 */
package com.garvelia.pollord.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.pollord.app.R;
import com.garvelia.pollord.data.adapter.RedeemHistoryAdapter;
import com.garvelia.pollord.data.repository.JsonListLoader;
import com.garvelia.pollord.data.repository.RedeemHistoryLoader;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.service.PollordService;
import com.garvelia.pollord.util.UserPrefs;

import java.util.List;

/**
 * The prizes history: LeadsHistoryActivity's screen and flow, over the user's redeems.
 */
public class RedeemHistoryActivity extends LeadsHistoryActivity {

    @Override
    protected JsonListLoader createLoader() {
        return new RedeemHistoryLoader(this);
    }

    @Override
    protected ArrayAdapter createAdapter(List items) {
        // Reuses the leads-history row layout; RedeemHistoryAdapter fills its title, description
        // and coins views.
        return new RedeemHistoryAdapter(this, R.layout.v_leads_history_list_it, items);
    }

    @Override
    protected boolean isHistoryFresh(UserPrefs userRepo) {
        return userRepo.isRedeemHistoryFresh();
    }

    @Override
    protected void startHistory(UserVO user) {
        PollordService.startRedeemHistory(this, user);
    }

    @Override
    protected String resultAction() {
        return PollordService.ACTION_REDEEM_HISTORY_RESULT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so this title replaces whatever the base class's onCreate
        // set.
        this.setTitle("Prizes History");
    }
}
