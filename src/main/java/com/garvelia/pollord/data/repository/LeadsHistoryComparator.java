/*
 * Orders leads by timestamp, newest first. With timestamps 100 and 200, compare returns 1, so the
 * 200 lead sorts ahead; equal timestamps give 0.
 */
package com.garvelia.pollord.data.repository;

import com.garvelia.pollord.data.vo.LeadVO;

import java.util.Comparator;

class LeadsHistoryComparator implements Comparator<LeadVO>
{

	final LeadsHistoryLoader loader;

	LeadsHistoryComparator(LeadsHistoryLoader loader)
	{
		this.loader = loader;
	}

	public int compareLeads(LeadVO a, LeadVO b)
	{

        return ((a.timestamp == b.timestamp) ? 0 :
        		(a.timestamp > b.timestamp ? -1 : 1));
	}

	public int compare(LeadVO o1, LeadVO o2)
	{
		return compareLeads(o1, o2);
	}

}
