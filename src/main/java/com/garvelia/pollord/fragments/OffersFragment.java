/*
 * Offers tab: a header row over a list of offers. The offers come from the local loader when the
 * stored copy is fresh, or after PollordService answers with a LOAD_OFFERS_RESULT broadcast. The
 * receiver is registered on the hosting activity in onCreateView and removed in onDestroyView, so
 * the two calls stay paired across view recreation. Taps go to OfferClickListener, which reads the
 * context and user fields set here.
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
import com.garvelia.pollord.activity.MainActivity;
import com.garvelia.pollord.data.adapter.OfferAdapter;
import com.garvelia.pollord.data.repository.OffersLoader;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.service.PollordService;
import com.garvelia.pollord.util.DialogUtils;
import com.garvelia.pollord.util.UserPrefs;

import java.util.List;

public class OffersFragment extends Fragment {
    /**
     * Set in onCreateView and read by OfferClickListener, so both are valid only once the view has
     * been created.
     */
    Context context;
    UserVO user;

    private OffersLoader offersRepository;
    private OfferAdapter offersAdapter;
    private ListView offersList;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleLoadResult(intent);
        }
    };

    public OffersFragment() {
        // Required empty public constructor
    }

    /**
     * Calls load before getItems so the adapter is built from the latest stored data; each call
     * replaces the previous adapter.
     */
    private void showOffers() {
        offersRepository.load();
        List offers = offersRepository.getItems();
        offersAdapter = new OfferAdapter(this.context, R.layout.v_offers_list_it, offers);
        offersList.setAdapter(offersAdapter);
    }

    private void loadOffers() {
        UserPrefs userRepo = UserPrefs.getInstance(getActivity());

        if (userRepo.isOffersFresh()) {
            Log.d("TB", "> offers are valid. Load from FILE.");
            showOffers();
        } else {
            Log.d("TB", "> offers are invalid. Load from SERVER.");
            // The fetch uses the static MainActivity.currentUser, not the user field loaded from
            // preferences in onCreateView.
            PollordService.startLoadOffers(getActivity(), MainActivity.currentUser);
        }
    }

    private void handleLoadResult(Intent intent) {
        Bundle extras = intent.getExtras();
        // getBoolean yields false when the extra is absent, so a broadcast without it is treated
        // as a failure.
        Boolean success = extras.getBoolean("com.garvelia.pollord.service.extra.ACTION_SUCCESS");

        if (success) {
            showOffers();
        } else {
            DialogUtils.showAlertDialog(context, R.string.dialog_connection_er_title, R.string.dialog_connection_er_msg, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        this.user = UserPrefs.getInstance(context).loadUser();
        View rootView = inflater.inflate(R.layout.fragment_offers, container, false);

        offersList = (ListView)rootView.findViewById(R.id.listView);
        offersList.setOnItemClickListener(new OfferClickListener(this));

        View headerView = inflater.inflate(R.layout.v_offers_header, null);
        TextView headerTF = (TextView) headerView.findViewById(R.id.headerTF);
        headerTF.setText("Complete offers and collect LT coins\n(Please remember that LT coins might be added with some time delay)");
        // Added before any adapter is set, since loadOffers may call setAdapter right away. The
        // one-argument addHeaderView stores null data for this row, so position 0 yields null from
        // getItemAtPosition.
        offersList.addHeaderView(headerView);

        offersRepository = new OffersLoader(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvelia.pollord.service.action.LOAD_OFFERS_RESULT");
        context.registerReceiver(resultReceiver, filter);

        loadOffers();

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

        // The adapter is still null if offers were never shown, for example when the server fetch
        // had not answered yet.
        if (offersAdapter != null) {
            offersAdapter.clearImageCache();
        }
    }

}
