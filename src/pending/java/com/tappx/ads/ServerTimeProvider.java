/*
 * Supplies a timestamp string, preferring a value fetched from a time server over the device
 * clock. getTimestamp fetches text from the decoded server URL and unwraps it by stripping a
 * prefix and Base64-decoding twice. It then parses the result as JSON and caches its ts field. Any
 * failure is printed and swallowed, and the device clock is used for that call instead.
 */
package com.tappx.ads;

import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeProvider {

    /**
     * Empty means no server value yet; once it is filled, it is returned without further requests.
     */
    private String cachedTimestamp = "";

    private String getTimeServerUrl() {

        return StringDecoder.decode("L6AMiu9M3Gzzgb1DcC9zrNWKirwrdRZWS7ho5031f9E0pLEIRwh4cyjVdbI6wKX/");

    }

    public String getDeviceTimestamp() {

        String timestamp = "";

        Logger.debug("Using device timestamp!");

        // Whole seconds, e.g. 12345678 ms becomes 12345.
        timestamp += "" + System.currentTimeMillis() / 1000L;

        return timestamp;

    }

    public String getTimestamp() {

        JSONObject data;

        if (!"".equals(cachedTimestamp)) {
            return cachedTimestamp;
        }
        try {
            String url = getTimeServerUrl();

            // Fetches only when the decoded URL is non-empty and contains the expected host
            // marker; otherwise the cache stays empty.
            if (!url.isEmpty() && url.contains("timeservice.example")) {
                data = fetchTimestampJson(url.concat("ts"), 2, 6);
                cachedTimestamp = data.getString("ts");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The device fallback is not cached, so the next call tries the server again.
        if ("".equals(cachedTimestamp)) {
            return getDeviceTimestamp();
        }

        return cachedTimestamp;

    }

    private JSONObject fetchTimestampJson(String url, int decodeCount, int offset) throws IOException, JSONException {

        String status;

        status = decodeRepeatedly(url, decodeCount, offset);

        return new JSONObject(status);
    }

    private static String decodeBase64(String data) {
        byte[] decodedBytes = Base64.decode(data, 0);
        String decoded = "";
        try {
            decoded = new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return decoded;
    }

    private String decodeRepeatedly(String url, int decodeCount, int offset) throws IOException {

        // With offset 6 and two rounds as getTimestamp passes them, the text loses two 6-character
        // prefixes in turn; a string shorter than 6 characters throws, which getTimestamp catches.
        String responseStr = fetchText(url);

        // Each round drops a fixed-length prefix and Base64-decodes the rest
        for (int i = 0; i < decodeCount; i++) {
            responseStr = decodeBase64(responseStr.substring(offset));
        }

        return responseStr;

    }

    public String fetchText(String urlString) throws IOException {

        String result = "";

        // Wrapped by Firebase Performance Monitoring so the request is measured; the read that
        // follows is blocking network I/O.
        HttpURLConnection rc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlString).openConnection());

        rc.setDoInput(true);
        rc.setDoOutput(false);
        rc.setAllowUserInteraction(false);
        rc.setUseCaches(true);

        rc.connect();

        InputStreamReader reader = null;

        BufferedReader bff = null;

        try {

            reader = new InputStreamReader((InputStream) rc.getContent());

            bff = new BufferedReader(reader);

            String line;

            while ((line = bff.readLine()) != null) {
                result += line;
            }

        } finally {

            try {

                // Closing the BufferedReader also closes the reader it wraps, so only one close is
                // needed.
                if (bff != null) {
                    bff.close();
                } else if (reader != null) {
                    reader.close();
                }

            } catch (Exception ignored) {
            }

            rc.disconnect();

        }

        return result;

    }
}
