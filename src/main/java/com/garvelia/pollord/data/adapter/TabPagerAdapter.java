package com.garvelia.pollord.data.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvelia.pollord.data.vo.NavItem;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds NavItem entries, one per tab.
     */
    public List tabs;

    public TabPagerAdapter(FragmentManager fm, List tabs) {
        super(fm);
        this.tabs = tabs;
    }

    /**
     * Each call builds a new instance of the tab's fragmentClass through its no-argument
     * constructor. Any failure is printed and null is returned.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment res = null;
        try {
            res = (Fragment) ((NavItem) this.tabs.get(position)).fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((NavItem) this.tabs.get(position)).label;
    }
}
