package com.garvelia.pollord.data.vo;

/**
 * Pairs a menu label and its section with the fragment class that its tab shows.
 */
public class NavItem
{

	public NavSection section;
	public Class fragmentClass;
	public String label;

	public NavItem(NavSection section, Class fragmentClass, String label)
	{
		this.section = section;
		this.fragmentClass = fragmentClass;
		this.label = label;
	}

}
