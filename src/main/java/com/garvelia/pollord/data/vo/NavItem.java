package com.garvelia.pollord.data.vo;

/**
 * Pairs a menu label and its section with a target class.
 */
public class NavItem
{

	public NavSection section;
	public Class targetActivity;
	public String label;

	public NavItem(NavSection section, Class targetActivity, String label)
	{
		this.section = section;
		this.targetActivity = targetActivity;
		this.label = label;
	}

}
