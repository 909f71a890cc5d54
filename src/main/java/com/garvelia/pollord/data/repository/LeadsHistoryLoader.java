/*
 * Loads leadsHistory.json into LeadVO objects and, once every entry has parsed, sorts them newest
 * first with LeadsHistoryComparator.
 */
package com.garvelia.pollord.data.repository;

import android.content.Context;

import com.garvelia.pollord.data.vo.LeadVO;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadsHistoryLoader extends JsonListLoader
{

	public LeadsHistoryLoader(Context context)
	{
		super(context);
	}

	protected Object parseItem(JSONObject json)
	        throws JSONException
	{
		return parseLead(json);
	}

	protected LeadVO parseLead(JSONObject json)
	        throws JSONException
	{
		return new LeadVO(json);
	}

	/**
	 * Runs only after a full parse, so a partly read file keeps its file order instead of being
	 * sorted.
	 */
	@Override
	protected void onLoaded()
	{
		// here we can sort the leads:
		Collections.sort(items, new LeadsHistoryComparator(this));
	}

	@Override
	protected String getFileName()
	{
		return "leadsHistory.json";
	}

}
