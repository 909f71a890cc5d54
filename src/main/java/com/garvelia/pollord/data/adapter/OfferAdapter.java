package com.garvelia.pollord.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.pollord.app.R;
import com.garvelia.pollord.data.vo.OfferVO;

import java.util.List;

/**
 * Shows OfferVO items. Each row has a title, a description, a "+" with the lifetime value, and an
 * image from imageUrl.
 */
public class OfferAdapter extends ArrayAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private int layoutRes;
    private d_2 displayOptions;

    /**
     * resourceId is both the super argument and the row layout inflated in getView.
     */
    public OfferAdapter(Context context, int resourceId, List objects){
        super(context, resourceId, objects);
        this.context = context;
        this.layoutRes = resourceId;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = new f_2()
                .a(true)
                .b(true)
                .c(true)
                .a(R.drawable.image_loading)
                .b(R.drawable.image_loading)
                .c(R.drawable.image_loading)
                .a();
    }

    private com.a.a.b.f.a imageLoadingListener = new OfferImageFadeListener();

    /**
     * Empties the static list shared by every OfferImageFadeListener, so each URL counts as a
     * first display again.
     */
    public void clearImageCache() { OfferImageFadeListener.shownImages.clear(); }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        OfferVO item = (OfferVO) getItem(position);
        if (convertView == null){
            convertView = this.inflater.inflate(this.layoutRes, parent, false);
        }

        OfferHolder viewholder;
        if (convertView.getTag() != null)
            viewholder = (OfferHolder) convertView.getTag();
        else {
            viewholder = new OfferHolder(this);

            viewholder.image = (ImageView) convertView.findViewById(R.id.imageView);
            viewholder.titleView = (TextView) convertView.findViewById(R.id.titleTF);
            viewholder.coinsView = (TextView) convertView.findViewById(R.id.coinsTF);
            viewholder.descView = (TextView) convertView.findViewById(R.id.descTF);
        }

        viewholder.titleView.setText(item.title);
        viewholder.descView.setText(item.description);
        // For example, lifetime 30 gives "+30", with no unit suffix, unlike coin-history rows.
        viewholder.coinsView.setText("+" + item.lifetime);

        // Runs on every bind with the item's imageUrl, including for recycled rows.
        g_2.a().a(item.imageUrl, viewholder.image, this.displayOptions);

        return convertView;
    }

}
