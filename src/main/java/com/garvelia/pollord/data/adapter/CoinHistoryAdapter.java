/*
 * Turns a list of LeadVO coin entries into list rows showing a name, a date-and-status line and a
 * signed coin amount. The caller supplies the row layout id, which must contain the titleTF,
 * coinsTF and descTF text views. getView inflates that layout only when no recycled row is passed
 * in, then fills the three views through a CoinHistoryHolder.
 */
package com.garvelia.pollord.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pollord.app.R;
import com.garvelia.pollord.data.vo.LeadVO;

import java.util.List;

public class CoinHistoryAdapter extends ArrayAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private int layoutRes;

    public CoinHistoryAdapter(Context context, int resourceId, List objects){
        super(context, resourceId, objects);
        this.context = context;
        this.layoutRes = resourceId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LeadVO item = (LeadVO) getItem(position);
        if (convertView == null){
            convertView = this.inflater.inflate(this.layoutRes, parent, false);
        }

        CoinHistoryHolder viewholder;
        if (convertView.getTag() != null)
            viewholder = (CoinHistoryHolder) convertView.getTag();
        else {
            viewholder = new CoinHistoryHolder(this);

            viewholder.titleView = (TextView) convertView.findViewById(R.id.titleTF);
            viewholder.coinsView = (TextView) convertView.findViewById(R.id.coinsTF);
            viewholder.descView = (TextView) convertView.findViewById(R.id.descTF);
        }

        viewholder.titleView.setText(item.name);

        // Any status other than "ok" reads as "reversed", so both "rev" and "pending" show
        // "status: reversed".
        String status = item.status.equals("ok") ? "added" : "reversed";
        viewholder.descView.setText(item.date + "\nstatus: " + status);

        // The sign depends only on "rev". An item with 15 coins and status "rev" shows "-15 LT",
        // while "ok" and any other status show "+15 LT".
        boolean sub = item.status.equals("rev");
        String prefix = sub ? "-" : "+";
        viewholder.coinsView.setText("" + prefix + item.coins + " LT");

        return convertView;
    }


}
