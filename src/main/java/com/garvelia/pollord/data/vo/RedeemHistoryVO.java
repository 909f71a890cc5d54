/*
 * Holds one redeem record read from JSON; all seven keys are required, so a missing one throws
 * JSONException.
 */
package com.garvelia.pollord.data.vo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemHistoryVO
{
	public String prizeName;
	public String prizeId;
	public String status;
	public String reason;
	public long timestamp;
	public String date;
	public int coins;
	public String email;

	public RedeemHistoryVO (JSONObject json)
		throws JSONException
	{
		prizeId = json.getString("prizeId");
		prizeName = json.getString("prizeName");
		email = json.getString("email");
		coins = json.getInt("coins");
		timestamp = json.getLong("timestamp");
		status = json.getString("status");
		
		reason = json.getString("reason");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Timestamp holds seconds and is multiplied by 1000 for Date: 1500 becomes 1500000 ms,
		// shown as a yyyy-MM-dd day in the default time zone.
		date = sdf.format(new Date(timestamp * 1000));
	}
}
