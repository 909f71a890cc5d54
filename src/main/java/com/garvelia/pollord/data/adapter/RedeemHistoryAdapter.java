/*
 * Fills redemption-history rows from the layout id given to the constructor. That layout needs
 * titleTF, coinsTF and descTF text views. getView inflates a row only when no recycled view
 * arrives, looks the views up into a RedeemHistoryHolder and writes the item's fields into them.
 */
package com.garvelia.pollord.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pollord.app.R;
import com.garvelia.pollord.data.vo.RedeemHistoryVO;

import java.util.List;

/**
 * Rows are RedeemHistoryVO items. Each shows the prize name, the date with the raw status on a
 * second line, and the coin count.
 */
public class RedeemHistoryAdapter extends ArrayAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private int layoutRes;

    /**
     * resourceId is stored and inflated for each new row. A layout lacking one of the three ids
     * leaves a null view, and the setText calls in getView then throw.
     */
    public RedeemHistoryAdapter(Context context, int resourceId, List objects){
        super(context, resourceId, objects);
        this.context = context;
        this.layoutRes = resourceId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        RedeemHistoryVO item = (RedeemHistoryVO) getItem(position);
        if (convertView == null){
            convertView = this.inflater.inflate(this.layoutRes, parent, false);
        }

        RedeemHistoryHolder viewholder;
        if (convertView.getTag() != null)
            viewholder = (RedeemHistoryHolder) convertView.getTag();
        else {
            viewholder = new RedeemHistoryHolder(this);

            viewholder.titleView = (TextView) convertView.findViewById(R.id.titleTF);
            viewholder.coinsView = (TextView) convertView.findViewById(R.id.coinsTF);
            viewholder.descView = (TextView) convertView.findViewById(R.id.descTF);
        }

        viewholder.titleView.setText(item.prizeName);
        // Unlike CoinHistoryAdapter, the status is printed unchanged: a status of "sent" gives the
        // line "status: sent".
        viewholder.descView.setText(item.date + "\nstatus: " + item.status);
        // The "" prefix makes setText take text rather than a resource id. 120 coins show as
        // "120", with no sign or unit.
        viewholder.coinsView.setText("" + item.coins);

        return convertView;
    }


}
