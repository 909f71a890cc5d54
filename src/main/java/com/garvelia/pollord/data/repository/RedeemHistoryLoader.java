/*
 * Reads redeemHistory.json, the file name the service's redeem history fetch writes, into
 * RedeemHistoryVO objects, then sorts them newest first.
 */
package com.garvelia.pollord.data.repository;

import android.content.Context;

import com.garvelia.pollord.data.vo.RedeemHistoryVO;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemHistoryLoader extends JsonListLoader
{

	public RedeemHistoryLoader(Context context)
	{
		super(context);
	}

	protected Object parseItem(JSONObject json)
	        throws JSONException
	{
		return parseRedeem(json);
	}

	protected RedeemHistoryVO parseRedeem(JSONObject json)
	        throws JSONException
	{
		return new RedeemHistoryVO(json);
	}

	/**
	 * Sorting happens only after every entry has parsed; a parse failure leaves the partial list
	 * unsorted.
	 */
	@Override
	protected void onLoaded()
	{
		// here we can sort the redeems:
        Collections.sort(items, new RedeemHistoryComparator(this));
	}

	@Override
	protected String getFileName()
	{
		return "redeemHistory.json";
	}

}
