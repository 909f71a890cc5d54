/*
 * Tests PollordService end to end against the local RewardsServer that Host starts fresh before
 * each test from stubs/rewards.json, so redeems made in one test never carry into another. Each
 * test starts a service action through a PollordService.start method, then calls runServices so
 * the queued intent is handled and its broadcast delivered. It then checks the success extra of
 * the newest broadcast and what the service saved, either the user in UserPrefs or the lists read
 * back through the repository loaders.
 */
package com.garvelia.pollord.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvelia.pollord.data.repository.JsonListLoader;
import com.garvelia.pollord.data.repository.LeadsHistoryLoader;
import com.garvelia.pollord.data.repository.OffersLoader;
import com.garvelia.pollord.data.repository.PrizesLoader;
import com.garvelia.pollord.data.repository.RedeemHistoryLoader;
import com.garvelia.pollord.data.vo.LeadVO;
import com.garvelia.pollord.data.vo.OfferVO;
import com.garvelia.pollord.data.vo.PrizeVO;
import com.garvelia.pollord.data.vo.RedeemHistoryVO;
import com.garvelia.pollord.data.vo.UserVO;
import com.garvelia.pollord.util.UserPrefs;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PollordServiceTest extends Host {

    /**
     * Reads only the newest broadcast, so it must follow runServices. A missing extra counts as
     * failure.
     */
    private boolean succeeded() {
        return lastBroadcast().getBooleanExtra(PollordService.EXTRA_ACTION_SUCCESS, false);
    }

    /**
     * load has to run before getItems. The list is raw, so callers cast each item.
     */
    private List loaded(JsonListLoader loader) {
        loader.load();
        return loader.getItems();
    }

    /**
     * Builds a PrizeVO whose title is its id. The server ignores these coins and compares the
     * account's balance with the coins of its own prize of that id.
     */
    private PrizeVO prize(String id, int coins) throws Exception {
        return new PrizeVO(new JSONObject().put("id", id).put("title", id).put("coins", coins).put("price", 1));
    }

    @Test
    public void passwordLogin() {
        // login returns what UserPrefs saved, so these values show the service stored the server's
        // user object.
        UserVO user = login("anna@example.com", "secret123");
        assertTrue(succeeded());
        assertEquals("ck-anna-7f3a", user.clientKey);
        assertEquals("u1001", user.offersUID);
        assertEquals(500, user.coins);
    }

    @Test
    public void wrongPasswordFails() {
        // The server compares passwords exactly, so one missing character gives status error, and
        // nothing is saved.
        assertNull(login("anna@example.com", "secret12"));
        assertFalse(succeeded());
    }

    @Test
    public void googleLogin() {
        // The server treats the idToken field as an email, so this address must belong to an
        // account in the data file.
        PollordService.startGoogleLogin(context, "ben@example.com");
        runServices();
        assertTrue(succeeded());
        assertEquals("ck-ben-91c2", UserPrefs.getInstance(context).loadUser().clientKey);
    }

    @Test
    public void loadOffersForTheCountryLargestLifetimeFirst() {
        // The server sends only offers whose countries list holds the requested country.
        PollordService.startLoadOffers(context, login("anna@example.com", "secret123"));
        runServices();
        assertTrue(succeeded());
        assertTrue(UserPrefs.getInstance(context).isOffersFresh());
        List offers = loaded(new OffersLoader(context));
        assertEquals(2, offers.size());
        assertEquals("Photo Editor", ((OfferVO) offers.get(0)).title);
        assertEquals("Quiz Master", ((OfferVO) offers.get(1)).title);
    }

    @Test
    public void loadPrizesCheapestFirst() {
        // Needs no login, because the server answers androidGetPrizes before it checks any
        // clientKey.
        PollordService.startLoadAvPrizes(context);
        runServices();
        assertTrue(succeeded());
        List prizes = loaded(new PrizesLoader(context));
        assertEquals("p1", ((PrizeVO) prizes.get(0)).id);
        assertEquals("p3", ((PrizeVO) prizes.get(1)).id);
        assertEquals("p2", ((PrizeVO) prizes.get(2)).id);
    }

    @Test
    public void redeemSavesTheNewBalance() throws Exception {
        // Anna starts with 500 coins. The test expects the server's p2 to cost 450, leaving 500 −
        // 450 = 50.
        PollordService.startRedeemPrize(context, login("anna@example.com", "secret123"), prize("p2", 450), "anna@example.com");
        runServices();
        assertTrue(succeeded());
        assertEquals(50, UserPrefs.getInstance(context).loadUser().coins);
    }

    @Test
    public void redeemFailsWithTheServersErrorCode() throws Exception {
        // The server checks for an unknown prize first (code 2) and only then the balance (code
        // 1). Neither failed redeem may change ben's saved balance of 40.
        UserVO ben = login("ben@example.com", "password1");
        PollordService.startRedeemPrize(context, ben, prize("p1", 100), "ben@example.com");
        runServices();
        assertFalse(succeeded());
        assertEquals(1, lastBroadcast().getIntExtra(PollordService.EXTRA_ACTION_ERROR_CODE, -1));
        PollordService.startRedeemPrize(context, ben, prize("p9", 1), "ben@example.com");
        runServices();
        assertEquals(2, lastBroadcast().getIntExtra(PollordService.EXTRA_ACTION_ERROR_CODE, -1));
        assertEquals(40, UserPrefs.getInstance(context).loadUser().coins);
    }

    @Test
    public void updateUserInfo() {
        // Lowering and saving the local balance first makes the refresh visible: the server's 500
        // must replace the 1.
        UserVO user = login("anna@example.com", "secret123");
        user.coins = 1;
        UserPrefs.getInstance(context).saveUser(user);
        PollordService.startUpdateUserInfo(context, user);
        runServices();
        assertTrue(succeeded());
        assertEquals(500, UserPrefs.getInstance(context).loadUser().coins);
    }

    @Test
    public void redeemHistoryNewestFirst() {
        PollordService.startRedeemHistory(context, login("anna@example.com", "secret123"));
        runServices();
        assertTrue(succeeded());
        List redeems = loaded(new RedeemHistoryLoader(context));
        assertEquals("Gift card 10", ((RedeemHistoryVO) redeems.get(0)).prizeName);
        assertEquals("Gift card 5", ((RedeemHistoryVO) redeems.get(1)).prizeName);
    }

    @Test
    public void leadsHistoryNewestFirst() {
        PollordService.startLeadsHistory(context, login("anna@example.com", "secret123"));
        runServices();
        assertTrue(succeeded());
        List leads = loaded(new LeadsHistoryLoader(context));
        assertEquals("Photo Editor", ((LeadVO) leads.get(0)).name);
        assertTrue(((LeadVO) leads.get(1)).referral);
        assertEquals("Quiz Master", ((LeadVO) leads.get(2)).name);
    }

    @Test
    public void unknownClientKeyFails() {
        // For this clientKey, androidGetUserInfo gets a 200 with status error, while
        // androidLeadsHistory gets a 403. Both must be reported as failure, and the leads history
        // must stay not fresh.
        UserVO stranger = new UserVO();
        stranger.clientKey = "ck-nobody";
        PollordService.startUpdateUserInfo(context, stranger);
        runServices();
        assertFalse(succeeded());
        PollordService.startLeadsHistory(context, stranger);
        runServices();
        assertFalse(succeeded());
        assertFalse(UserPrefs.getInstance(context).isLeadsHistoryFresh());
    }

    @Test
    public void unreachableServerFails() {
        // Stopping the server before login makes the connection itself fail, not the server's
        // answer.
        server.stop();
        assertNull(login("anna@example.com", "secret123"));
        assertFalse(succeeded());
    }
}
