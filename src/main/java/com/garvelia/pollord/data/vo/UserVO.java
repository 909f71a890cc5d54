/*
 * User account record, parsed from the server's JSON or carried through a Parcel. The empty
 * constructor leaves the strings null and both counts 0 for callers to fill.
 */
package com.garvelia.pollord.data.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVO implements Parcelable
{
	public static final Parcelable.Creator<UserVO> CREATOR = new UserVOCreator();

	public String clientKey;
	public String email;
	public String firstName;
	public String lastName;
	public String gender;
	public String offersUID;
	public int coins;
	public int refCoins;

	public UserVO()
	{
	}

	public UserVO (JSONObject json)
		throws JSONException
	{
		// All eight keys are required: any missing one throws JSONException, and no partial user
		// is returned.
		clientKey = json.getString("clientKey");
		email = json.getString("email");
		firstName = json.getString("firstName");
		lastName = json.getString("lastName");
		gender = json.getString("gender");
		offersUID = json.getString("offersUID");
		coins = json.getInt("coins");
		refCoins = json.getInt("refCoins");
	}

	public UserVO(Parcel in)
	{
		// Reads fields in exactly the order writeToParcel writes them. Moving one field on only
		// one side shifts every field after it, for example putting the email into clientKey.
		clientKey = in.readString();
		email = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		gender = in.readString();
		offersUID = in.readString();
		coins = in.readInt();
		refCoins = in.readInt();
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(clientKey);
		out.writeString(email);
		out.writeString(firstName);
		out.writeString(lastName);
		out.writeString(gender);
		out.writeString(offersUID);
		out.writeInt(coins);
		out.writeInt(refCoins);
	}
}
