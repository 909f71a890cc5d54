/*
 * Holds one offer read from a JSON object with short keys; every key is required except the image
 * URL.
 */
package com.garvelia.pollord.data.vo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferVO
{
	public String id;
	public String title;
	public String description;

	public int lifetime;
	public String clickUrl;

	public String payout;
	public String imageUrl;

	public OfferVO (JSONObject json)
		throws JSONException
	{
		id = json.getString("id");
		title = json.getString("ti");
		description = json.getString("de");
		lifetime = json.getInt("lt");
		clickUrl = json.getString("curl");
		payout = json.getString("pt");
		JSONArray creatives = json.getJSONArray("cr");
		// Only the first creative's url is used; with an empty cr array, imageUrl stays null.
		if (creatives.length() > 0)
		{
			JSONObject creative = creatives.getJSONObject(0);
			imageUrl = creative.getString("url");
		}
	}
}
