/*
 * Orders redeem records by timestamp, newest first. Timestamps 300 and 700 give compare(300, 700)
 * = 1, placing 700 ahead; ties give 0.
 */
package com.garvelia.pollord.data.repository;

import com.garvelia.pollord.data.vo.RedeemHistoryVO;

import java.util.Comparator;

class RedeemHistoryComparator implements Comparator<RedeemHistoryVO>
{

	final RedeemHistoryLoader loader;

	RedeemHistoryComparator(RedeemHistoryLoader loader)
	{
		this.loader = loader;
	}

	public int compareRedeems(RedeemHistoryVO a, RedeemHistoryVO b)
	{

        return ((a.timestamp == b.timestamp) ? 0 :
        		(a.timestamp > b.timestamp ? -1 : 1));
	}

	public int compare(RedeemHistoryVO o1, RedeemHistoryVO o2)
	{
		return compareRedeems(o1, o2);
	}

}
