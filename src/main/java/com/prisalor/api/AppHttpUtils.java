/*
 * Sends blocking HTTP GET and form-encoded POST requests and returns the reply body decoded as
 * UTF-8. Both paths end in readResponse, which reads the whole body and then disconnects.
 */
package com.prisalor.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AppHttpUtils {

    /**
     * Returns a new mutable map on each call, so a caller can fill it as POST params.
     */
    public static Map<String, String> getEmptyParams() {
        return new HashMap<String, String>();
    }

    public static String executeGetRequest(String url) throws IOException {
        return readResponse((HttpURLConnection) new URL(url).openConnection());
    }

    /** POSTs the params form-encoded and answers the reply's body. */
    public static String executePostRequest(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Joins the entries with '&' in the map's iteration order. For example, {a: "x y", b: "1"}
        // gives "a=x+y&b=1".
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output switches HttpURLConnection from GET to POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body stream is closed before the reply is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return readResponse(connection);
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        // getInputStream throws IOException on an HTTP error status, so such replies reach the
        // caller as exceptions.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
