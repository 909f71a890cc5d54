package com.garvelia.pollord.data.adapter;

import android.support.v4.app.ad;
import android.support.v4.app.ao;
import android.support.v4.app.t;

import com.garvelia.pollord.data.vo.NavItem;

import java.util.List;

public class TabPagerAdapter extends ao {

    /**
     * Holds NavItem entries, one per tab.
     */
    public List tabs;

    public TabPagerAdapter(ad fm, List tabs) {
        super(fm);
        this.tabs = tabs;
    }

    /**
     * Each call builds a new instance of the tab's targetActivity class through its no-argument
     * constructor. Any failure is printed and null is returned.
     */
    @Override
    public t a(int position) {
        t res = null;
        try {
            res = (t) ((NavItem) this.tabs.get(position)).targetActivity.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public int b() {
        return this.tabs.size();
    }
}
