/*
 * Orders prizes by price, cheapest first. Prices 10 and 50 give compare(10, 50) = -1, so the 10
 * prize sorts ahead; equal prices give 0.
 */
package com.garvelia.pollord.data.repository;

import com.garvelia.pollord.data.vo.PrizeVO;

import java.util.Comparator;

class PrizesComparator implements Comparator<PrizeVO>
{

	final PrizesLoader loader;

	PrizesComparator(PrizesLoader loader)
	{
		this.loader = loader;
	}

	public int comparePrizes(PrizeVO a, PrizeVO b)
	{
        return ((a.price == b.price) ? 0 : 
        	(a.price < b.price ? -1 : 1));
	}

	public int compare(PrizeVO o1, PrizeVO o2)
	{
		return comparePrizes(o1, o2);
	}

}
