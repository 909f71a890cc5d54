/*
 * Loads a JSON array from the file named by getFileName into a list: load turns each object into
 * an item with parseItem, then calls onLoaded. getItems returns that list, which is null until
 * load runs.
 */
package com.garvelia.pollord.data.repository;

import android.content.Context;

import com.garvelia.pollord.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonListLoader
{
	protected Context context;
	protected List    items = null;

	public JsonListLoader(Context context)
	{
		this.context = context;
	}

	private String readContent()
	{
		return AppUtils.readFile(context, getFileName());
	}

	protected abstract Object parseItem(JSONObject obj)
	        throws JSONException;

	public void load()
	{
		String content = readContent();
		items = new ArrayList();

		try
		{
			JSONArray root = new JSONArray(content);
			JSONObject obj;
			int n = root.length();
			for (int i=0; i < n; i++)
			{
				obj = root.getJSONObject(i);
				items.add(parseItem(obj));
			}
			// Reached only if every element parsed. On any exception, items keeps the elements
			// parsed so far and onLoaded is skipped.
			onLoaded();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onLoaded()
	{
		// to be overridden in subclasses if we need to do sth. after all items
		// have been loaded
	}

	public List getItems()
	{
		return items;
	}

	protected abstract String getFileName();
}
