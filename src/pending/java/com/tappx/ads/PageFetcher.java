/*
 * Downloads a page over HTTP and packs the outcome into a Bundle. request opens an instrumented
 * connection, reads the whole body line by line and returns it with the status code. fetchPage
 * turns that into HTML and error strings, catching every exception so callers always get a bundle
 * back.
 */
package com.tappx.ads;

import android.os.Bundle;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class PageFetcher {

    public static Bundle fetchPage(String url) {
        String httpCode;
        String content;
        FetchResult result;

        try {
            result = request(url);
            // Only status 200 yields the body; for example, a 404 gives empty HTML and
            // "HttpCode=404" under both error keys.
            if (FetchResult.getCode(result) == 200) {
                content = FetchResult.getBody(result);
                httpCode = "";
            } else {
                content = "";
                httpCode = "HttpCode=" + FetchResult.getCode(result);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error while reading, is reported as
            // the exception message followed by a newline.
            content = "";
            httpCode = (e.getMessage() + "\n");
        }

        Bundle bundle = new Bundle();
        // A null body is stored as an empty string, so readers of HTML never get null.
        bundle.putString("HTML", content != null ? content : "");
        bundle.putString("ERROR", httpCode);
        bundle.putString("HTTP_CODE", httpCode);
        return bundle;
    }

    private static FetchResult request(String url) throws IOException {
        String content = "";
        String line;
        InputStreamReader reader = null;
        BufferedReader bufferReader = null;
        int code;
        URL urlParsed = new URL(url);
        // Firebase Performance wraps the connection for network monitoring; the code uses it as a
        // plain HttpURLConnection.
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlParsed.openConnection());

        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setAllowUserInteraction(false);
        connection.setUseCaches(true);
        connection.connect();

        try {
            reader = new InputStreamReader(((InputStream) (connection).getContent()));
            bufferReader = new BufferedReader(reader);

            // The body stream is opened before the status is read. For statuses of 400 and above,
            // HttpURLConnection throws when that stream is opened, so those cases reach
            // fetchPage's catch rather than its non-200 branch.
            code = connection.getResponseCode();

            while ((line = bufferReader.readLine()) != null) {
                content = androidx.camera.core.impl.j_2.b(content, line);
            }
        } finally {
            // Close and disconnect errors are printed and swallowed, so they never replace the
            // result or an exception thrown by the read.
            try {
                if (bufferReader != null) {
                    bufferReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new FetchResult(content, code);
    }

    /**
     * An immutable pair of body and status code, read through static accessors.
     */
    public static final class FetchResult {

        private final String body;
        private final int code;

        public FetchResult(String body, int code) {
            this.body = body;
            this.code = code;
        }

        public static int getCode(FetchResult result) {
            return result.code;
        }

        public static String getBody(FetchResult result) {
            return result.body;
        }
    }
}
