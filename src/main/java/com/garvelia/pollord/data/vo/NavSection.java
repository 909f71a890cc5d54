/*
 * Names the three menu sections a navigation item can belong to.
 */
package com.garvelia.pollord.data.vo;

public enum NavSection
{
	OFFERS_MENU,
	PRIZES,
	SETTINGS
}
