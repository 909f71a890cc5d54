/*
 * Prizes tab, built the same way as the offers tab. A header row sits over a list filled from the
 * local prizes loader when it is fresh, or after PollordService answers with a
 * LOAD_AV_PRIZES_RESULT broadcast. The receiver lives on the hosting activity from onCreateView
 * until onDestroyView. Taps go to PrizeClickListener, which uses the context field set here.
 */
package com.garvelia.pollord.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pollord.app.R;
import com.garvelia.pollord.data.adapter.PrizeAdapter;
import com.garvelia.pollord.data.repository.PrizesLoader;
import com.garvelia.pollord.service.PollordService;
import com.garvelia.pollord.util.DialogUtils;
import com.garvelia.pollord.util.UserPrefs;

import java.util.List;

public class PrizesFragment extends Fragment {
    /**
     * Package-private so PrizeClickListener can start activities with it; null until onCreateView
     * runs.
     */
    Context context;

    private PrizesLoader prizesRepository;
    private PrizeAdapter prizesAdapter;
    private ListView prizesList;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleLoadResult(intent);
        }
    };

    public PrizesFragment() {
        // Required empty public constructor
    }

    /**
     * Reloads the loader and installs a new adapter on every call, whether from the fresh path or
     * a successful broadcast.
     */
    private void showPrizes() {
        prizesRepository.load();
        List prizes = prizesRepository.getItems();
        prizesAdapter = new PrizeAdapter(context, R.layout.v_prizes_list_it, prizes);
        prizesList.setAdapter(prizesAdapter);
    }

    private void loadPrizes() {
        UserPrefs userRepo = UserPrefs.getInstance(getActivity());

        if (userRepo.isPrizesFresh()) {
            Log.d("TB", "> offers are valid. Load from FILE.");
            showPrizes();
        } else {
            Log.d("TB", "> offers are invalid. Load from SERVER.");
            // Unlike the offers fetch, this request passes no user.
            PollordService.startLoadAvPrizes(getActivity());
        }
    }

    private void handleLoadResult(Intent intent) {
        Bundle extras = intent.getExtras();
        // An absent success extra reads as false and leads to the connection error dialog.
        Boolean success = extras.getBoolean("com.garvelia.pollord.service.extra.ACTION_SUCCESS");

        if (success) {
            showPrizes();
        } else {
            DialogUtils.showAlertDialog(context, R.string.dialog_connection_er_title, R.string.dialog_connection_er_msg, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_prizes, container, false);

        prizesList = (ListView)rootView.findViewById(R.id.listView);
        prizesList.setOnItemClickListener(new PrizeClickListener(this));

        View headerView = inflater.inflate(R.layout.v_offers_header, null);
        TextView headerTF = (TextView) headerView.findViewById(R.id.headerTF);
        headerTF.setText("Choose prize which you want to gain");
        // Added before loadPrizes can set the adapter. Its null row data is why PrizeClickListener
        // skips position 0.
        prizesList.addHeaderView(headerView);

        prizesRepository = new PrizesLoader(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvelia.pollord.service.action.LOAD_AV_PRIZES_RESULT");
        // Registered before loadPrizes so that the broadcast from a server fetch started there can
        // be received.
        context.registerReceiver(resultReceiver, filter);

        loadPrizes();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        context.unregisterReceiver(resultReceiver);

        // Null when prizes were never shown, so the image cache is cleared only if an adapter was
        // built.
        if (prizesAdapter != null) {
            prizesAdapter.clearImageCache();
        }
    }

}
