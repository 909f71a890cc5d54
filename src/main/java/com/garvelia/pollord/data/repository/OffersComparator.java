/*
 * Orders offers by lifetime, largest first. Lifetimes 5 and 9 give compare(5, 9) = 1, so the offer
 * with 9 sorts ahead; equal lifetimes give 0.
 */
package com.garvelia.pollord.data.repository;

import com.garvelia.pollord.data.vo.OfferVO;

import java.util.Comparator;

class OffersComparator implements Comparator<OfferVO>
{

	final OffersLoader loader;

	OffersComparator(OffersLoader loader)
	{
		this.loader = loader;
	}

	public int compareOffers(OfferVO a, OfferVO b)
	{
        return ((a.lifetime == b.lifetime) ? 0 : 
                	(a.lifetime > b.lifetime ? -1 : 1));
	}

	public int compare(OfferVO o1, OfferVO o2)
	{
		return compareOffers(o1, o2);
	}

}
