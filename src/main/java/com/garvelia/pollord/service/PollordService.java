/*
 * Runs server requests on the IntentService's single worker thread, one queued intent at a time.
 * Callers use the static start methods, which pack an action and extras into an intent;
 * onHandleIntent reads them and dispatches to one private handler. Each handler posts form data
 * through ApiClient. It then either saves the returned user to UserPrefs, or writes the raw reply
 * to the JSON file the matching loader reads and marks that data fetched. Every handler ends by
 * broadcasting a result action with a success flag and an error code, which only redemption takes
 * from the server.
 */
package com.garvelia.pollord.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.garvelia.pollord.util.ApiClient;
import com.garvelia.pollord.util.AppUtils;
import com.garvelia.pollord.util.UserPrefs;
import com.garvelia.pollord.data.vo.PrizeVO;
import com.garvelia.pollord.data.vo.UserVO;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class PollordService extends IntentService {

	// actions this IntentService can perform:
	public static final String ACTION_LOGIN_USER      = "com.garvelia.pollord.service.action.LOGIN_USER";
	/**
	 * Broadcast by both the email login and the token login handlers, so a receiver cannot tell
	 * them apart by action.
	 */
	public static final String ACTION_LOGIN_USER_RESULT =
			"com.garvelia.pollord.service.action.LOGIN_USER_RESULT";
	public static final String ACTION_LOAD_OFFERS     = "com.garvelia.pollord.service.action.LOAD_OFFERS";
	public static final String ACTION_LOAD_OFFERS_RESULT =
			"com.garvelia.pollord.service.action.LOAD_OFFERS_RESULT";
	public static final String ACTION_UPDATE_USER_INFO =
			"com.garvelia.pollord.service.action.UPDATE_USER_INFO";
	/**
	 * Receivers should match on this constant: its value repeats ACTION_, unlike the other result
	 * strings.
	 */
	public static final String ACTION_UPDATE_USER_INFO_RESULT =
			"com.garvelia.pollord.service.action.ACTION_UPDATE_USER_INFO_RESULT";
	public static final String ACTION_LOAD_AV_PRIZES  = "com.garvelia.pollord.service.action.LOAD_AV_PRIZES";
	public static final String ACTION_LOAD_AV_PRIZES_RESULT =
			"com.garvelia.pollord.service.action.LOAD_AV_PRIZES_RESULT";
	public static final String ACTION_REDEEM_PRIZE    = "com.garvelia.pollord.service.action.REDEEM_PRIZE";
	public static final String ACTION_REDEEM_PRIZE_RESULT =
			"com.garvelia.pollord.service.action.REDEEM_PRIZE_RESULT";
	public static final String ACTION_REDEEM_HISTORY  = "com.garvelia.pollord.service.action.REDEEM_HISTORY";
	public static final String ACTION_LEADS_HISTORY  = "com.garvelia.pollord.service.action.LEADS_HISTORY";
	public static final String ACTION_REDEEM_HISTORY_RESULT =
			"com.garvelia.pollord.service.action.REDEEM_HISTORY_RESULT";
	public static final String ACTION_LEADS_HISTORY_RESULT =
			"com.garvelia.pollord.service.action.LEADS_HISTORY_RESULT";
	public static final String ACTION_LOGIN_GOOGLE_USER = "com.garvelia.pollord.service.action.LOGIN_GOOGLE_USER";

	// indicates if result of an action has been successful:
	public static final String EXTRA_ACTION_SUCCESS   = "com.garvelia.pollord.service.extra.ACTION_SUCCESS";
	/**
	 * An int extra on every result broadcast. Only redeemPrize can set it from the server's
	 * errorCode; the other handlers always send 0.
	 */
	public static final String EXTRA_ACTION_ERROR_CODE = "com.garvelia.pollord.service.extra.ACTION_ERROR_CODE";
	
	// additional params for actions:
	public static final String EXTRA_EMAIL            = "com.garvelia.pollord.service.extra.EMAIL";
	public static final String EXTRA_PASSWORD         = "com.garvelia.pollord.service.extra.PASSWORD";
	/**
	 * Carries the ID token for ACTION_LOGIN_GOOGLE_USER; it is sent on to the server as idToken.
	 */
	public static final String EXTRA_ID_TOKEN         = "com.garvelia.pollord.service.extra.ID_TOKEN";

	/**
	 * A Parcelable UserVO. The handlers read only its clientKey, which identifies the user to the
	 * server.
	 */
	public static final String EXTRA_USERVO           = "com.garvelia.pollord.service.extra.USERVO";
	public static final String EXTRA_PRIZEVO           = "com.garvelia.pollord.service.extra.PRIZEVO";

	public PollordService() {
		super("PollordService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The intent may be null when the system restarts the service; nothing is done then.
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOGIN_USER.equals(action)){
				final String email = intent.getStringExtra(EXTRA_EMAIL);
				final String password = intent.getStringExtra(EXTRA_PASSWORD);
				loginUser(email, password);
			} else if (ACTION_LOAD_OFFERS.equals(action)) {
				// The handlers read user.clientKey before their try blocks, so the start methods
				// must supply a user. A null user would throw out of onHandleIntent with no result
				// broadcast.
				final UserVO user = (UserVO)intent.getParcelableExtra(EXTRA_USERVO);
				loadOffers(user);
			} else if (ACTION_LOAD_AV_PRIZES.equals(action)) {
				loadAvPrizes();
			} else if (ACTION_REDEEM_PRIZE.equals(action)) {
				final PrizeVO prize = (PrizeVO)intent.getParcelableExtra(EXTRA_PRIZEVO);
				final UserVO user = (UserVO)intent.getParcelableExtra(EXTRA_USERVO);
				// This is the address sent as redeemEmail, set by startRedeemPrize.
				final String email = intent.getExtras().getString(EXTRA_EMAIL);
				redeemPrize(prize, user, email);
			} else if (ACTION_REDEEM_HISTORY.equals(action)) {
				final UserVO user = (UserVO)intent.getParcelableExtra(EXTRA_USERVO);
				loadRedeemHistory(user);
			} else if (ACTION_LEADS_HISTORY.equals(action)) {
				final UserVO user = (UserVO)intent.getParcelableExtra(EXTRA_USERVO);
				loadLeadsHistory(user);
			} else if (ACTION_UPDATE_USER_INFO.equals(action)) {
				final UserVO user = (UserVO)intent.getParcelableExtra(EXTRA_USERVO);
				updateUserInfo(user);
			}  else if (ACTION_LOGIN_GOOGLE_USER.equals(action)){
				final String idToken = intent.getStringExtra(EXTRA_ID_TOKEN);
				loginGoogleUser(idToken);
			}
		}
	}

	/**
	 * Starts this service to load the available prizes. If
	 * the service is already performing a task this action will be queued.
	 * 
	 * @see IntentService
	 */
	public static void startLoadAvPrizes(Context context) {
		Intent intent = new Intent(context, PollordService.class);
		intent.setAction(ACTION_LOAD_AV_PRIZES);
		context.startService(intent);
	}

	/**
	 * Queues an offers fetch for user. The result arrives as ACTION_LOAD_OFFERS_RESULT, and on
	 * success offers.json holds the new reply.
	 */
	public static void startLoadOffers(Context context, UserVO user) {
		Intent intent = new Intent(context, PollordService.class);
		intent.setAction(ACTION_LOAD_OFFERS);
		intent.putExtra(EXTRA_USERVO, user);
		context.startService(intent);
	}

	/**
	 * Queues redemption of prize for user, with email sent as the redeem address. The outcome
	 * arrives as ACTION_REDEEM_PRIZE_RESULT, carrying the server's error code.
	 */
	public static void startRedeemPrize(Context context, UserVO user, PrizeVO prize, String email) {
		Intent intent = new Intent(context, PollordService.class);
		intent.setAction(ACTION_REDEEM_PRIZE);
		intent.putExtra(EXTRA_USERVO, user);
		intent.putExtra(EXTRA_PRIZEVO, prize);
		intent.putExtra(EXTRA_EMAIL, email);
		context.startService(intent);
	}

	/**
	 * Queues a token login. Success arrives as ACTION_LOGIN_USER_RESULT, with the user already
	 * saved in UserPrefs.
	 */
	public static void startGoogleLogin(Context context, String idToken) {
		Intent intent = new Intent(context, PollordService.class);
		intent.setAction(ACTION_LOGIN_GOOGLE_USER);
		intent.putExtra(EXTRA_ID_TOKEN, idToken);
		context.startService(intent);
	}

	/**
	 * Queues an email and password login; it reports through the same result action as the token
	 * login.
	 */
	public static void startLogin(Context context, String email, String password) {
		Intent intent = new Intent(context, PollordService.class);
		intent.setAction(ACTION_LOGIN_USER);
		intent.putExtra(EXTRA_EMAIL, email);
		intent.putExtra(EXTRA_PASSWORD, password);
		context.startService(intent);
	}


	/**
	 * Posts clientKey, prizeId and redeemEmail. On a success status, it replaces the saved user
	 * with the copy the server returns.
	 */
	private void redeemPrize(PrizeVO prize, UserVO user, String email) {
		boolean success = false;
		String result;
		HashMap data = new HashMap();
		data.put("clientKey", user.clientKey);
		data.put("prizeId", prize.id);
		data.put("redeemEmail", email);
		int errorCode = 0;

		Intent localIntent = new Intent(ACTION_REDEEM_PRIZE_RESULT);
		try
		{
			// A null reply skips parsing and reports failure with error code 0.
			if ((result = ApiClient.request("https://rewards.example/androidRedeemPrize", data)) != null)
			{
				JSONObject jsonResp = new JSONObject(result);
				// Any status other than success counts as failure; a missing status key throws and
				// also ends as failure.
				success = jsonResp.getString("status").equals("success");
				if (success)
				{
					JSONObject uvo = jsonResp.getJSONObject("user");
					user = new UserVO(uvo);
					UserPrefs.getInstance(this).saveUser(user);
				}
				// Read after the user is saved, so a reply without errorCode is broadcast as a
				// failure even though the new user is already stored.
				errorCode = jsonResp.getInt("errorCode");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Every exception path leaves errorCode at 0, because it is assigned as the last step
			// of the try block.
			success = false;
		}

		localIntent.putExtra(EXTRA_ACTION_SUCCESS, success);
		localIntent.putExtra(EXTRA_ACTION_ERROR_CODE, errorCode);
		sendBroadcast(localIntent);
	}

	/**
	 * Refreshes the saved user from the server by clientKey. Only a success status replaces the
	 * stored user, and the error code sent is always 0.
	 */
	private void updateUserInfo(UserVO user) {
		boolean success = false;
		String result;
		HashMap data = new HashMap();
		data.put("clientKey", user.clientKey);

		Intent localIntent = new Intent(ACTION_UPDATE_USER_INFO_RESULT);
		try
		{
			result = ApiClient.request("https://rewards.example/androidGetUserInfo", data);
			JSONObject jsonResp = new JSONObject(result);
			success = jsonResp.getString("status").equals("success");
			if (success)
			{
				JSONObject uvo = jsonResp.getJSONObject("user");
				user = new UserVO(uvo);
				UserPrefs.getInstance(this).saveUser(user);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			success = false;
		}

		localIntent.putExtra(EXTRA_ACTION_SUCCESS, success);
		localIntent.putExtra(EXTRA_ACTION_ERROR_CODE, 0);
		sendBroadcast(localIntent);

	}

	/**
	 * Sends the token and, on a success status, saves the returned user to UserPrefs. Callers read
	 * the logged-in user from there, because the broadcast carries only the success flag.
	 */
	private void loginGoogleUser(String idToken) {
		boolean success = false;
		String result;
		HashMap data = new HashMap();
		data.put("idToken", idToken);

		Intent localIntent = new Intent(ACTION_LOGIN_USER_RESULT);
		try
		{
			result = ApiClient.request("https://rewards.example/androidLoginGoogle", data);
			JSONObject jsonResp = new JSONObject(result);
			success = jsonResp.getString("status").equals("success");
			if (success)
			{
				JSONObject uvo = jsonResp.getJSONObject("user");
				UserVO loggedInUser = new UserVO(uvo);
				UserPrefs.getInstance(this).saveUser(loggedInUser);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			success = false;
		}
		localIntent.putExtra(EXTRA_ACTION_SUCCESS, success);
		localIntent.putExtra(EXTRA_ACTION_ERROR_CODE, 0);
		sendBroadcast(localIntent);
	}

	/**
	 * Same flow as loginGoogleUser, but it posts email and password instead of a token.
	 */
	private void loginUser(String email, String password) {
		boolean success = false;
		String result;
		HashMap data = new HashMap();
		data.put("email", email);
		data.put("password", password);

		Intent localIntent = new Intent(ACTION_LOGIN_USER_RESULT);
		try
		{
			result = ApiClient.request("https://rewards.example/androidLogin", data);
			JSONObject jsonResp = new JSONObject(result);
			success = jsonResp.getString("status").equals("success");
			if (success)
			{
				JSONObject uvo = jsonResp.getJSONObject("user");
				UserVO loggedInUser = new UserVO(uvo);
				UserPrefs.getInstance(this).saveUser(loggedInUser);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			success = false;
		}
		localIntent.putExtra(EXTRA_ACTION_SUCCESS, success);
		localIntent.putExtra(EXTRA_ACTION_ERROR_CODE, 0);
		sendBroadcast(localIntent);
	}

	/**
	 * Queues a redeem history fetch. On success, redeemHistory.json is replaced, so
	 * RedeemHistoryLoader can reload it.
	 */
	public static void startRedeemHistory(Context context, UserVO user) {
		Intent intent = new Intent(context, PollordService.class);
		intent.setAction(ACTION_REDEEM_HISTORY);
		intent.putExtra(EXTRA_USERVO, user);
		context.startService(intent);
	}

	/**
	 * Picks a country code and posts it with clientKey. Any non-null reply is written to
	 * offers.json without parsing, so success means only that the server answered, not that the
	 * JSON is valid.
	 */
	private void loadOffers(UserVO user) {
		boolean success = false;
		String result;
		HashMap data = new HashMap();
		TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkCountryIso gives a lowercase ISO code, or an empty string when there is no
		// network country.
		String country = telManager.getNetworkCountryIso();
		// fall back to the locale's country when the network gives none
		if (country.equals(""))
			country = getResources().getConfiguration().locale.getCountry();

		// Uppercased so both sources agree: a network value "de" becomes "DE", matching the form
		// the locale gives.
		country = country.toUpperCase();
		Log.d("TB", ">>>> country code: " + country);

		data.put("clientKey", user.clientKey);
		data.put("country", country);

		Intent localIntent = new Intent(ACTION_LOAD_OFFERS_RESULT);
		try
		{
			result = ApiClient.request("https://rewards.example/getAndroidOffers", data);
			System.out.println(result);
			if (result != null)
			{
				// If the write throws, the catch leaves success false and the fetch is not marked.
				AppUtils.writeFile(this, "offers.json", result);
				UserPrefs.getInstance(this).markOffersFetched();
				success = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		localIntent.putExtra(EXTRA_ACTION_SUCCESS, success);
		localIntent.putExtra(EXTRA_ACTION_ERROR_CODE, 0);
		sendBroadcast(localIntent);
	}

	/**
	 * Queues a leads history fetch; the result arrives as ACTION_LEADS_HISTORY_RESULT.
	 */
	public static void startLeadsHistory(Context context, UserVO user) {
		Intent intent = new Intent(context, PollordService.class);
		intent.setAction(ACTION_LEADS_HISTORY);
		intent.putExtra(EXTRA_USERVO, user);
		context.startService(intent);
	}

	/**
	 * Queues a refresh of the saved user; the result arrives as ACTION_UPDATE_USER_INFO_RESULT.
	 */
	public static void startUpdateUserInfo(Context context, UserVO user) {
		Intent intent = new Intent(context, PollordService.class);
		intent.setAction(ACTION_UPDATE_USER_INFO);
		intent.putExtra(EXTRA_USERVO, user);
		context.startService(intent);
	}

	/**
	 * success is true when the server answers; an error status (a null response) is a failure.
	 * The response is written as returned.
	 */
	private void loadRedeemHistory(UserVO user) {
		boolean success = false;
		HashMap data = new HashMap();
		data.put("clientKey", user.clientKey);

		Intent localIntent = new Intent(ACTION_REDEEM_HISTORY_RESULT);
		try
		{
			String result = ApiClient.request("https://rewards.example/androidRedeemHistory", data);
			if (result != null)
			{
				// Stores the raw reply for RedeemHistoryLoader; the fetched mark follows only if
				// the write returns normally.
				AppUtils.writeFile(this, "redeemHistory.json", result);
				UserPrefs.getInstance(this).markRedeemHistoryFetched();
				success = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		localIntent.putExtra(EXTRA_ACTION_SUCCESS, success);
		localIntent.putExtra(EXTRA_ACTION_ERROR_CODE, 0);
		sendBroadcast(localIntent);
	}

	/**
	 * Same pattern as loadRedeemHistory, but the raw reply goes to leadsHistory.json for
	 * LeadsHistoryLoader.
	 */
	private void loadLeadsHistory(UserVO user) {
		boolean success = false;
		HashMap data = new HashMap();
		data.put("clientKey", user.clientKey);

		Intent localIntent = new Intent(ACTION_LEADS_HISTORY_RESULT);
		try
		{
			String result = ApiClient.request("https://rewards.example/androidLeadsHistory", data);
			if (result != null)
			{
				AppUtils.writeFile(this, "leadsHistory.json", result);
				UserPrefs.getInstance(this).markLeadsHistoryFetched();
				success = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		localIntent.putExtra(EXTRA_ACTION_SUCCESS, success);
		localIntent.putExtra(EXTRA_ACTION_ERROR_CODE, 0);
		sendBroadcast(localIntent);
	}

	/**
	 * Fetches the prize list with no parameters, so no user is needed. A non-null reply is saved
	 * to prizes.json and marks prizes fetched; anything else reports failure.
	 */
	private void loadAvPrizes() {
		boolean success = false;
		String result;
		HashMap data = new HashMap();

		Intent localIntent = new Intent(ACTION_LOAD_AV_PRIZES_RESULT);
		try
		{
			if ((result = ApiClient.request("https://rewards.example/androidGetPrizes", data)) != null)
			{
				AppUtils.writeFile(this, "prizes.json", result);
				UserPrefs.getInstance(this).markPrizesFetched();
				success = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		localIntent.putExtra(EXTRA_ACTION_SUCCESS, success);
		localIntent.putExtra(EXTRA_ACTION_ERROR_CODE, 0);
		sendBroadcast(localIntent);
	}

}
