/*
 * Binds OfferVO items to rows with a remote picture, a title, a description and a "+" reward line.
 * Pictures come from the Universal Image Loader singleton. Each image request goes through one set
 * of display options and an OfferImageFadeListener, which fades a picture in only the first time
 * its URI is shown. clearImageCache empties that record so images fade in again.
 */
package com.garvelia.pollord.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pollord.app.R;
import com.garvelia.pollord.data.vo.OfferVO;

import java.util.List;

public class OfferAdapter extends ArrayAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private int layoutRes;
    /**
     * Built once per adapter. Bitmaps are cached in memory and on disk and EXIF orientation is
     * honoured. The image_loading drawable shows while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions displayOptions;

    public OfferAdapter(Context context, int resourceId, List objects){
        super(context, resourceId, objects);
        this.context = context;
        this.layoutRes = resourceId;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.image_loading)
                .showImageOnFail(R.drawable.image_loading)
                .build();
    }

    /**
     * Each adapter has its own listener, but the record of already-faded URIs it checks is static.
     * That record is therefore shared by every OfferAdapter.
     */
    private ImageLoadingListener imageLoadingListener = new OfferImageFadeListener();

    /**
     * Only forgets which URIs have faded in; bitmaps already held in the loader's memory and disk
     * caches are left in place.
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
        // The reward shown is the lifetime field with a leading plus, so a lifetime of 50 reads
        // "+50".
        viewholder.coinsView.setText("+" + item.lifetime);

        // Loading is asynchronous: the row is returned at once, and the listener's
        // onLoadingComplete runs when the bitmap for item.imageUrl is ready.
        ImageLoader.getInstance().displayImage(item.imageUrl, viewholder.image, this.displayOptions, this.imageLoadingListener);

        return convertView;
    }

}
