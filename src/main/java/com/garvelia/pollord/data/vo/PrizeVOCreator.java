/*
 * Lets Android rebuild PrizeVO objects from a Parcel: createFromParcel calls PrizeVO's Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package com.garvelia.pollord.data.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class PrizeVOCreator implements Parcelable.Creator<PrizeVO>
{

	public PrizeVO createPrizeVO(Parcel parcelIn)
	{
		return new PrizeVO(parcelIn);
	}

	public PrizeVO[] createPrizeVOArray(int size)
	{
		return new PrizeVO[size];
	}

	public PrizeVO createFromParcel(Parcel parcelIn)
	{
		return createPrizeVO(parcelIn);
	}

	public PrizeVO[] newArray(int size)
	{
		return createPrizeVOArray(size);
	}
}
