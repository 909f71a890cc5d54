/*
 * Holds one lead read from JSON; any missing key throws JSONException.
 */
package com.garvelia.pollord.data.vo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadVO
{
	public int coins;
	public long timestamp;
	public String date;
	public boolean referral;
	public String status;
	public String name;

	public LeadVO (JSONObject json)
		throws JSONException
	{
		status = json.getString("status");
		
		coins = json.getInt("coins");
		timestamp = json.getLong("timestamp");
		name = json.getString("name");
		// Only an isRef of 1 marks a referral.
		referral = (json.getInt("isRef") == 1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Timestamp holds seconds: 86400 becomes 86400000 ms for Date, then a yyyy-MM-dd day in
		// the default time zone.
		date = sdf.format(new Date(timestamp * 1000));
	}
}
