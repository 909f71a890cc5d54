/*
 * Prize record built from a server JSON object or rebuilt from a Parcel, so it can travel between
 * screens as an intent extra.
 */
package com.garvelia.pollord.data.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizeVO implements Parcelable
{
	public static final Parcelable.Creator<PrizeVO> CREATOR = new PrizeVOCreator();

	public String id;
	public String title;
	public int coins;
	public double price;

	public PrizeVO (JSONObject json)
		throws JSONException
	{
		// All four keys are required: a missing one throws JSONException, and no partial prize is
		// built.
		id = json.getString("id");
		title = json.getString("title");
		coins = json.getInt("coins");
		price = json.getDouble("price");
	}

	public PrizeVO(Parcel in)
	{
		// Reads fields in the same order writeToParcel writes them (id, title, coins, price).
		// Reordering one side alone corrupts every later field.
		id = in.readString();
		title = in.readString();
		coins = in.readInt();
		price = in.readDouble();
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(id);
		out.writeString(title);
		out.writeInt(coins);
		out.writeDouble(price);
	}
}
