/*
 * Binds PrizeVO items to rows showing a title and a plain coin count. Rows always come from the
 * fixed v_prizes_list_it layout. Like OfferAdapter, it builds image display options and a
 * PrizeImageFadeListener. clearImageCache empties that listener's static record of faded URIs.
 */
package com.garvelia.pollord.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pollord.app.R;
import com.garvelia.pollord.data.vo.PrizeVO;

import java.util.List;

public class PrizeAdapter extends ArrayAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    /**
     * resourceId is handed to ArrayAdapter only; getView inflates v_prizes_list_it for every new
     * row.
     */
    public PrizeAdapter(Context context, int resourceId, List objects){
        super(context, resourceId, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    private ImageLoadingListener imageLoadingListener = new PrizeImageFadeListener();

    /**
     * Clears the static list shared by every PrizeImageFadeListener, so the next load of any URI
     * counts as its first display and fades in.
     */
    public void clearImageCache() { PrizeImageFadeListener.shownImages.clear(); }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PrizeVO item = (PrizeVO) getItem(position);
        if (convertView == null){
            convertView = this.inflater.inflate(R.layout.v_prizes_list_it, parent, false);
        }

        PrizeHolder viewholder;
        if (convertView.getTag() != null)
            viewholder = (PrizeHolder) convertView.getTag();
        else {
            viewholder = new PrizeHolder(this);

            viewholder.titleView = (TextView) convertView.findViewById(R.id.titleTF);
            viewholder.coinsView = (TextView) convertView.findViewById(R.id.coinsTF);
        }

        viewholder.titleView.setText(item.title);
        // Concatenating with "" passes text to setText. The bare int would be read as a string
        // resource id.
        viewholder.coinsView.setText("" + item.coins);

        return convertView;
    }

}
