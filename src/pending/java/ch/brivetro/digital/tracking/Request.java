/*
 * Builds one HTTP request and sends it through the client obtained from OkHttpProvider, with a
 * converted JSON body for POST and no payload for GET. The static factories set the method,
 * callback and URL, and callers may then add headers or a media type before running it. runSync
 * turns the URL, headers and payload into a request and executes it on the calling thread. It
 * returns the response, or null on any failure. runAsync does the same on AsyncTask's thread pool
 * and then hands the result, null included, to the callback on the main thread.
 */
package ch.brivetro.digital.tracking;

import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ch.brivetro.digital.BeagleNative;
import ch.brivetro.digital.BrivetroException;
import ch.brivetro.digital.network.OkHttpProvider;
import ch.brivetro.digital.utils.LogUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pe0.a0_2;
import pe0.b0_2;
import pe0.f0_2;
import pe0.g0_2;
import pe0.x_2;
import pe0.z_2;

public class Request {

    public static final x_2 MEDIA_TYPE_MARKDOWN = x_2.a_2.b("text/x-markdown; charset=utf-8");
    public static final x_2 MEDIA_TYPE_APPLICATION_JSON = x_2.a_2.b("application/json; charset=utf-8");
    private static final String TAG = "BeagleNativeRequest";

    private final static String POST = "POST";
    private final static String GET = "GET";
    private final z_2 okHttpClient;
    /**
     * Optional override for the body's media type. createRequest only reads it when the payload
     * converter returns null.
     */
    public x_2 mediaType;
    /**
     * Names and values copied onto every request in executeRequest. As a ConcurrentHashMap it
     * rejects null keys and null values.
     */
    public Map<String, String> headers;
    private List<Object> jsonArrayPayload;
    private Map<String, Object> jsonObjectPayload;
    private String jsonPayload;
    /**
     * Defaults to POST; only get() switches a request to GET.
     */
    private String requestMethod = POST;
    private RequestCallback callback;
    private String url;

    public Request() {
        okHttpClient = OkHttpProvider.getInstance().getOkHttpClient();
        headers = new ConcurrentHashMap<>();
    }

    public static Request post(Map<String, Object> payload, RequestCallback runnable, String url) {
        Request request = buildRequest(runnable, url);
        request.setJsonObjectPayload(payload);
        return request;
    }

    public static Request post(List<Object> payload, RequestCallback runnable, String url) {
        Request request = buildRequest(runnable, url);
        request.setJsonArrayPayload(payload);
        return request;
    }

    /**
     * POST with no payload: createPayload then yields an empty string, which is sent as an empty
     * JSON body.
     */
    public static Request post(RequestCallback runnable, String url) {
        return buildRequest(runnable, url);
    }

    public static Request get(RequestCallback runnable, String url) {
        Request request = new Request();
        request.requestMethod = GET;
        request.setCallback(runnable);
        request.url = url;
        return request;
    }

    private static Request buildRequest(RequestCallback callback, String url) {
        Request request = new Request();
        request.setCallback(callback);
        request.url = url;
        return request;
    }

    /**
     * Converts the payload through the globally registered JsonConverter.Factory, and the object
     * payload wins when both are set. It returns an empty string when no factory is registered,
     * when neither payload is set, or when conversion throws, which is logged. It throws
     * IllegalStateException when a factory exists but gives no converter.
     */
    private String createPayload() {
        final String payload = "";
        JsonConverter.Factory jsonConverterFactory = BeagleNative.getJsonConverterFactory();
        if (jsonConverterFactory != null) {
            JsonConverter<Object, String> objectStringJsonConverter = jsonConverterFactory.objectToJsonConverter();
            if (objectStringJsonConverter == null) {
                throw new IllegalStateException("Please setup JsonConverter.Factory in TDA");
            }
            try {
                if (jsonObjectPayload != null) {
                    return objectStringJsonConverter.convert(jsonObjectPayload);
                } else if (jsonArrayPayload != null) {
                    return objectStringJsonConverter.convert(jsonArrayPayload);
                }
            } catch (Exception e) {
                Log.e(TAG, "error during payload creation");
            }
        }
        return payload;
    }

    /**
     * For POST, stores the converted payload in jsonPayload and attaches it as the body.
     * createPayload returns an empty string rather than null in its fallback cases, so the JSON
     * media type is picked unless the converter itself returned null. Only in that case does
     * mediaType apply, or markdown when mediaType is unset.
     */
    private b0_2 createRequest(b0_2.a_2 requestBuilder) {

        if (requestMethod.equals(POST)) {
            x_2 mediatype;
            jsonPayload = createPayload();
            if (mediaType == null) {
                mediatype = MEDIA_TYPE_MARKDOWN;
            } else {
                mediatype = mediaType;
            }

            if (jsonPayload == null) {
                jsonPayload = "";
            } else {
                mediatype = MEDIA_TYPE_APPLICATION_JSON;
            }

            requestBuilder.h(f0_2.create(mediatype, jsonPayload));
            return requestBuilder.b();
        } else {
            requestBuilder.d();
            return requestBuilder.b();
        }
    }

    public final List<Object> getJsonArrayPayload() {
        return jsonArrayPayload;
    }

    public final Map<String, Object> getJsonObjectPayload() {
        return jsonObjectPayload;
    }

    /**
     * Null until a POST request has been built by runSync or runAsync. After that it holds the
     * exact body string that was sent.
     */
    public final String getJsonPayload() {
        return jsonPayload;
    }

    /**
     * The network call runs on a pool thread, so the callback is the only way to see the result.
     */
    public final void runAsync() {
        Runnable request = new Runnable() {
            @Override
            public void run() {
                g0_2 response = runSync();
                runCallback(response);
            }
        };

        AsyncTask.THREAD_POOL_EXECUTOR.execute(request);
    }

    /**
     * Posts to the main looper so callbacks may touch the UI. A null response reaches onCompleted
     * unchanged, and nothing happens when no callback is set.
     */
    public void runCallback(final g0_2 response) {
        Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(handlerRunnable);
    }

    public final g0_2 runSync() {
        return runSync(url);
    }

    /**
     * Every exception from building or executing the request is logged and turned into a null
     * return, including the BrivetroException wrappers from executeRequest. Callers therefore only
     * need a null check.
     */
    private g0_2 runSync(String url) {
        g0_2 response;
        try {
            response = executeRequest(url);
        } catch (Exception e) {
            LogUtils.log(TAG, "runSyncError", e);
            return null;
        }

        // The protocol lookup is guarded on its own, so a failure while logging cannot discard a
        // response that already arrived.
        try {
            a0_2 protocol = response.b;
            if (LogUtils.canLogEvents()) {
                LogUtils.log(TAG, "HTTP Protocol is (HTTP_1_0(\"http/1.0\"), HTTP_1_1(\"http/1.1\"), SPDY_3(\"spdy/3.1\"), HTTP_2(\"h2\")): " +
                        protocol.toString());
            }
        } catch (Exception e) {
            // ignore, only for logging purpose
        }
        return response;
    }

    /**
     * Throws BrivetroException for a malformed URL or for an IOException during execution; runSync
     * catches both.
     */
    private g0_2 executeRequest(String url) {
        URL host;
        try {
            host = new URL(url);
        } catch (MalformedURLException e) {
            throw new BrivetroException("could not construct URL for request", e);
        }
        b0_2.a_2 websocketUrl = new b0_2.a_2();
        websocketUrl.l(host);

        // Headers are copied in the map's iteration order, which a ConcurrentHashMap leaves
        // unspecified.
        for (String key : headers.keySet()) {
            websocketUrl.a(key, headers.get(key));
        }

        b0_2 request = createRequest(websocketUrl);

        try {
            // Tags this thread's socket traffic with its thread id for Android network statistics.
            // The int cast keeps only the low 32 bits of the id.
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
            // The Firebase Performance wrapper executes the call synchronously and records it as a
            // network trace.
            return FirebasePerfOkHttpClient.execute(okHttpClient.c(request));
        } catch (IOException e) {
            throw new BrivetroException("could not construct request body", e);
        }
    }

    public final void setCallback(RequestCallback requestCallback) {
        callback = requestCallback;
    }

    public final void setJsonArrayPayload(List<Object> payload) {
        jsonArrayPayload = payload;
    }

    public final void setJsonObjectPayload(Map<String, Object> payload) {
        jsonObjectPayload = payload;
    }

    @Override
    public String toString() {
        // Shows only the array payload, so a request built with an object payload prints as null.
        return String.valueOf(jsonArrayPayload);
    }
}
