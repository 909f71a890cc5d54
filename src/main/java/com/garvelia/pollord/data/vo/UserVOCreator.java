/*
 * Lets Android rebuild UserVO objects from a Parcel: createFromParcel calls UserVO's Parcel
 * constructor, and newArray returns an array of nulls of the given size.
 */
package com.garvelia.pollord.data.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserVOCreator implements Parcelable.Creator<UserVO>
{

	public UserVO createUserVO(Parcel parcelIn)
	{
		return new UserVO(parcelIn);
	}

	public UserVO[] createUserVOArray(int size)
	{
		return new UserVO[size];
	}

	public UserVO createFromParcel(Parcel parcelIn)
	{
		return createUserVO(parcelIn);
	}

	public UserVO[] newArray(int size)
	{
		return createUserVOArray(size);
	}
}
