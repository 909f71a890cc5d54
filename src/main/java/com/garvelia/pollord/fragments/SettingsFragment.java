/*
 * Settings tab that shows the stored user's email. It wires up the footer links, the change
 * password button, both history buttons and the logout button. The listeners receive this fragment
 * and read its context field, which is set at the start of onCreateView, before any button exists
 * to be clicked.
 */
package com.garvelia.pollord.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pollord.app.R;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.footer.FooterLinks;
import com.garvelia.pollord.util.UserPrefs;

public class SettingsFragment extends Fragment {
    Context context;
    private FooterLinks settingsHelper;
    /**
     * Created with the fragment and reused across view recreation. The one history listener serves
     * both history buttons and tells them apart by view id.
     */
    private View.OnClickListener changePasswordListener = new ChangePasswordClickListener(this);
    private View.OnClickListener historyListener = new HistoryClickListener(this);

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        settingsHelper = new FooterLinks();
        // FooterLinks binds its links within the inflated root layout.
        settingsHelper.bindLinks(context, (ViewGroup)rootView);

        TextView userEmailTF = (TextView)rootView.findViewById(R.id.userEmailTF);

        UserVO user = UserPrefs.getInstance(context).loadUser();
        // A stored user must exist here, since its email is read directly.
        userEmailTF.setText(user.email);

        Button changePasswordBtn = (Button)rootView.findViewById(R.id.changePasswordBtn);
        changePasswordBtn.setOnClickListener(changePasswordListener);

        Button prizesHistoryBtn = (Button)rootView.findViewById(R.id.prizesHistoryBtn);
        prizesHistoryBtn.setOnClickListener(historyListener);

        Button leadsHistoryBtn = (Button)rootView.findViewById(R.id.leadsHistoryBtn);
        leadsHistoryBtn.setOnClickListener(historyListener);

        // logout
        Button logoutBtn = (Button)rootView.findViewById(R.id.logoutBtn);
        logoutBtn.setOnClickListener(new LogoutClickListener(this));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
