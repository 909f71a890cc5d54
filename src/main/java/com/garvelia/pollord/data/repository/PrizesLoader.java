/*
 * Reads prizes.json into PrizeVO objects and sorts them by price, cheapest first, once all entries
 * have parsed.
 */
package com.garvelia.pollord.data.repository;

import android.content.Context;

import com.garvelia.pollord.data.vo.PrizeVO;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizesLoader extends JsonListLoader
{

	public PrizesLoader(Context context)
	{
		super(context);
	}

	protected Object parseItem(JSONObject json)
	        throws JSONException
	{
		return parsePrize(json);
	}

	protected PrizeVO parsePrize(JSONObject json)
	        throws JSONException
	{
		return new PrizeVO(json);
	}

	/**
	 * A failed parse skips this sort, so getItems then holds the prizes read so far, in file
	 * order.
	 */
	@Override
	protected void onLoaded()
	{
		// here we can sort the prizes:
		Collections.sort(items, new PrizesComparator(this));
	}

	@Override
	protected String getFileName()
	{
		return "prizes.json";
	}

}
