/*
 * Serves the app's form POSTs over HTTP on the loopback address from a JSON data file read once at
 * construction, binding port 0 so the system picks a free port, which url reports. Each request's
 * path without its leading slash names the action, and its URL-encoded body gives the fields. The
 * login, user-info and prize-list actions are answered directly; every other action first needs a
 * user whose clientKey matches, and an unknown key or action gets 403. A JSONException from
 * missing data becomes a 500 carrying the exception text. A redeem subtracts the prize's coins and
 * appends a pending entry in memory only, and handle is synchronized so that concurrent requests
 * do not interleave these changes.
 */
package rewards;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the rewards server at https://rewards.example, which can't be had here: a small
 * HTTP server on 127.0.0.1 that answers the app's form POSTs from a data file of users (with their
 * passwords, leads and redeems), offers (with the countries they are for) and prizes. Redeems
 * change its data in memory only. Point the app at it with the system property pollord.api.
 */
public final class RewardsServer implements HttpHandler {
    public static final int ERROR_NOT_ENOUGH_COINS = 1;
    public static final int ERROR_UNKNOWN_PRIZE = 2;

    private final JSONObject data;
    private final HttpServer server;

    public RewardsServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The base URL to set as pollord.api. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            Object answer = answer(exchange.getRequestURI().getPath().substring(1), readForm(exchange.getRequestBody()));
            if (answer == null) {
                status = 403;
                answer = "unknown clientKey or action";
            }
            body = answer.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            status = 500;
            body = e.toString().getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Object answer(String action, Map<String, String> form) throws JSONException {
        if (action.equals("androidLogin")) {
            JSONObject account = find("email", form.get("email"));
            boolean passwordOk = account != null && account.getString("password").equals(form.get("password"));
            return userAnswer(passwordOk ? account : null);
        } else if (action.equals("androidLoginGoogle")) {
            // the sign-in stand-in's id token is the Google account's email
            return userAnswer(find("email", form.get("idToken")));
        } else if (action.equals("androidGetUserInfo")) {
            return userAnswer(find("clientKey", form.get("clientKey")));
        } else if (action.equals("androidGetPrizes")) {
            return data.getJSONArray("prizes");
        }

        JSONObject account = find("clientKey", form.get("clientKey"));
        if (account == null) {
            return null;
        } else if (action.equals("getAndroidOffers")) {
            return offers(form.get("country"));
        } else if (action.equals("androidRedeemPrize")) {
            return redeem(account, form.get("prizeId"), form.get("redeemEmail"));
        } else if (action.equals("androidRedeemHistory")) {
            return account.getJSONArray("redeems");
        } else if (action.equals("androidLeadsHistory")) {
            return account.getJSONArray("leads");
        }
        return null;
    }

    private JSONArray offers(String country) throws JSONException {
        JSONArray all = data.getJSONArray("offers");
        JSONArray res = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject offer = new JSONObject(all.getJSONObject(i).toString());
            JSONArray countries = (JSONArray) offer.remove("countries");
            if (countries.toString().contains("\"" + country + "\"")) {
                res.put(offer);
            }
        }
        return res;
    }

    private JSONObject redeem(JSONObject account, String prizeId, String email) throws JSONException {
        JSONObject prize = null;
        JSONArray prizes = data.getJSONArray("prizes");
        for (int i = 0; i < prizes.length(); i++) {
            if (prizes.getJSONObject(i).getString("id").equals(prizeId)) {
                prize = prizes.getJSONObject(i);
            }
        }
        JSONObject user = account.getJSONObject("user");
        int errorCode = prize == null ? ERROR_UNKNOWN_PRIZE
                : user.getInt("coins") < prize.getInt("coins") ? ERROR_NOT_ENOUGH_COINS : 0;
        if (errorCode != 0) {
            return new JSONObject().put("status", "error").put("errorCode", errorCode);
        }

        user.put("coins", user.getInt("coins") - prize.getInt("coins"));
        account.getJSONArray("redeems").put(new JSONObject()
                .put("prizeId", prizeId).put("prizeName", prize.getString("title")).put("email", email)
                .put("coins", prize.getInt("coins")).put("timestamp", System.currentTimeMillis() / 1000)
                .put("status", "pending").put("reason", ""));
        return userAnswer(account).put("errorCode", 0);
    }

    private JSONObject userAnswer(JSONObject account) throws JSONException {
        if (account == null) {
            return new JSONObject().put("status", "error");
        }
        return new JSONObject().put("status", "success").put("user", account.getJSONObject("user"));
    }

    private JSONObject find(String key, String value) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getJSONObject("user").getString(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String field : body.toString("UTF-8").split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(field.substring(0, eq), "UTF-8"), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
