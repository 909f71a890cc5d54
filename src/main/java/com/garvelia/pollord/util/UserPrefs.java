/*
 * Stores the signed-in user and the time of each data fetch in the "pollord" SharedPreferences
 * file. saveUser writes every user field under cl_ keys and sets cl_logged. loadUser rebuilds a
 * UserVO only while that flag is true, and clearUser drops just the flag. The mark methods stamp
 * the current time for each data set, and the matching fresh checks compare that stamp with a
 * fixed window. Writes and loadUser share the static lock, while the freshness checks read without
 * it.
 */
package com.garvelia.pollord.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvelia.pollord.data.vo.UserVO;

public class UserPrefs {

    public Context context;
    public volatile SharedPreferences prefs;

    /**
     * getInstance builds this instance on its first call and keeps that call's context; later
     * calls return the same object and do not use their argument.
     */
    public static UserPrefs instance = null;
    public static Object lock = new Object();

    public UserPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("pollord", Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance(Context context) {
        if (instance == null){
            instance = new UserPrefs(context);
        }
        return instance;
    }

    public UserVO loadUser() {
        synchronized (lock) {
            UserVO user = null;
            // Without the flag the method returns null, even though values written before
            // clearUser are still stored.
            boolean logged = prefs.getBoolean("cl_logged", false);
            if (logged) {
                user = new UserVO();
                user.clientKey = prefs.getString("cl_clientKey", null);
                user.email = prefs.getString("cl_email", null);
                user.firstName = prefs.getString("cl_firstName", null);
                user.lastName = prefs.getString("cl_lastName", null);
                user.gender = prefs.getString("cl_gender", null);
                user.offersUID = prefs.getString("cl_offersUID", null);
                user.coins = prefs.getInt("cl_coins", 0);
                // Missing counts default to 0 and missing strings stay null.
                user.refCoins = prefs.getInt("cl_refCoins", 0);
            }
            return user;
        }
    }

    public void saveUser(UserVO user) {
        synchronized (lock) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("cl_logged", true);
            ed.putString("cl_clientKey", user.clientKey);
            ed.putString("cl_email", user.email);
            ed.putString("cl_firstName", user.firstName);
            ed.putString("cl_lastName", user.lastName);
            ed.putString("cl_gender", user.gender);
            ed.putString("cl_offersUID", user.offersUID);
            ed.putInt("cl_coins", user.coins);
            ed.putInt("cl_refCoins", user.refCoins);
            // commit writes synchronously, so the values are stored before the lock is released.
            ed.commit();
        }
        // Saving a user also counts as a user-info fetch, so isUserInfoFresh returns true for the
        // next 900,000 ms.
        markUserInfoFetched();
    }

    public void clearUser() {
        synchronized (lock) {
            SharedPreferences.Editor ed = prefs.edit();
            // Only the flag changes; key, email and coins stay stored, but loadUser no longer
            // returns them.
            ed.putBoolean("cl_logged", false);
            ed.commit();
        }
    }

    /**
     * Each mark method writes System.currentTimeMillis() under its own key, and the matching fresh
     * check reads that key.
     */
    public void markUserInfoFetched() {
        synchronized (lock) {
            prefs.edit().putLong("userInfoTimestamp", System.currentTimeMillis()).commit();
        }
    }

    public void markOffersFetched() {
        synchronized (lock) {
            prefs.edit().putLong("offersTimestamp", System.currentTimeMillis()).commit();
        }
    }

    public void markPrizesFetched() {
        synchronized (lock) {
            prefs.edit().putLong("prizesTimestamp", System.currentTimeMillis()).commit();
        }
    }

    public void markRedeemHistoryFetched() {
        synchronized (lock) {
            prefs.edit().putLong("redeemHistoryTimestamp", System.currentTimeMillis()).commit();
        }
    }

    public void markLeadsHistoryFetched() {
        synchronized (lock) {
            prefs.edit().putLong("leadsHistoryTimestamp", System.currentTimeMillis()).commit();
        }
    }

    public boolean isUserInfoFresh() {
        boolean res;
        long userInfoTimestamp = prefs.getLong("userInfoTimestamp", 0);
        // A stamp never set reads as 0, so the difference is the whole current epoch time and the
        // result is false. A stamp set at time t stays fresh up to and including t + 900,000 ms,
        // because the test is <=.
        res = (System.currentTimeMillis() - userInfoTimestamp) <= (1000 * 60 * 15); // 15 minutes
        return res;
    }

    public boolean isOffersFresh() {
        boolean res;
        long offersTimestamp = prefs.getLong("offersTimestamp", 0);
        // The window is 14,400,000 ms. A clock moved back before the stamp gives a negative
        // difference, which also counts as fresh.
        res = (System.currentTimeMillis() - offersTimestamp) <= (1000 * 60 * 60 * 4); // 4 hours
        return res;
    }

    public boolean isPrizesFresh() {
        boolean res;
        long prizesTimestamp = prefs.getLong("prizesTimestamp", 0);
        // The window is 86,400,000 ms, which still fits in an int, so the product does not
        // overflow before it is compared with the long difference.
        res = (System.currentTimeMillis() - prizesTimestamp) <= (1000 * 60 * 60 * 24); // 24 hours
        return res;
    }

    public boolean isRedeemHistoryFresh() {
        boolean res;
        long timestamp = prefs.getLong("redeemHistoryTimestamp", 0);
        // Same 900,000 ms window as user info, read from redeemHistoryTimestamp, which
        // markRedeemHistoryFetched sets.
        res = (System.currentTimeMillis() - timestamp) <= (1000 * 60 * 15); // 15 minutes
        return res;
    }

    public boolean isLeadsHistoryFresh() {
        boolean res;
        long timestamp = prefs.getLong("leadsHistoryTimestamp", 0);
        // Same 900,000 ms window, read from leadsHistoryTimestamp, which markLeadsHistoryFetched
        // sets.
        res = (System.currentTimeMillis() - timestamp) <= (1000 * 60 * 15); // 15 minutes
        return res;
    }
}
