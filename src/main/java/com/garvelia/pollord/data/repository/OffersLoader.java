/*
 * Reads offers.json, the same file name the service's offers fetch writes, into OfferVO objects,
 * then sorts them by lifetime, largest first.
 */
package com.garvelia.pollord.data.repository;

import android.content.Context;

import com.garvelia.pollord.data.vo.OfferVO;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class OffersLoader extends JsonListLoader
{

	public OffersLoader(Context context)
	{
		super(context);
	}

	protected Object parseItem(JSONObject json)
	        throws JSONException
	{
		return parseOffer(json);
	}

	/**
	 * An entry lacking any required key throws JSONException, which stops load for the rest of the
	 * file.
	 */
	protected OfferVO parseOffer(JSONObject json)
	        throws JSONException
	{
		return new OfferVO(json);
	}

	@Override
	protected void onLoaded()
	{
		// here we can sort the offers:
		Collections.sort(items, new OffersComparator(this));
	}

	@Override
	protected String getFileName()
	{
		return "offers.json";
	}

}
