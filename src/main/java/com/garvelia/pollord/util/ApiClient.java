/*
 * Sends one form-encoded POST and returns the body as text. The URL prefix may be redirected by a
 * system property. Each map entry becomes key=value, joined by &, and the reply is read unless the
 * status marks an error.
 */
package com.garvelia.pollord.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    private static final String SERVER = "https://rewards.example";

    /**
     * POSTs data as form fields and returns the response body, or null for an HTTP error status.
     * Throws when the server can't be reached. The system property "pollord.api", when set, is the
     * base URL that stands in place of https://rewards.example.
     */
    public static String request(String url, HashMap data) throws IOException {
        String base = System.getProperty("pollord.api");
        // Only URLs that start with the built-in server are rewritten. With the property set to a
        // base B, SERVER followed by /login becomes B followed by /login; URLs on other hosts pass
        // through unchanged.
        if (base != null && url.startsWith(SERVER)) {
            url = base + url.substring(SERVER.length());
        }

        StringBuilder form = new StringBuilder();
        // With a raw HashMap, field order follows the map's iteration, not insertion order. Keys
        // and values go through String.valueOf, so a null value is sent as the text null. A value
        // such as x y is encoded as x+y.
        for (Object entry : data.entrySet()) {
            Map.Entry field = (Map.Entry) entry;
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(String.valueOf(field.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            // getResponseCode completes the exchange. Statuses of 400 and above return null
            // without reading, because getInputStream would throw for them.
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4096-byte chunks until the end of the stream, so bodies of any length are
            // collected whole.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including the null return and any IOException thrown while
            // writing or reading.
            connection.disconnect();
        }
    }
}
