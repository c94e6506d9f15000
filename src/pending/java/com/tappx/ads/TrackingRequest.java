/*
 * Sends a one-off GET to a tracking URL, with no body, no caching and empty headers, and treats
 * only HTTP 200 as success.
 */
package com.tappx.ads;

import java.util.Map;
import java.util.TreeMap;

public class TrackingRequest extends NetworkRequest {

    private final String url;

    public TrackingRequest(String url, NetworkResult.ResponseListener listener,
            NetworkResult.ErrorListener errorListener) {

        super(listener, errorListener);

        this.url = url;

        setShouldCache(false);

        setRetryPolicy(new RetryPolicy2(10000, 0, 1));

    }

    @Override
    public RequestMethod getMethod() {

        return RequestMethod.GET;

    }

    @Override
    public String getUrl() {

        return url;

    }

    @Override
    public byte[] getBody() {

        return null;

    }

    @Override
    public NetworkResult parseNetworkResponse(NetworkResponse response) {

        // Any other status, e.g. 204 or 302, becomes a TRACK_ERROR; the response body is never
        // read.
        if (response.statusCode == 200) {

            return NetworkResult.success(null);

        }

        return NetworkResult.error(new RequestError(RequestError.RequestErrorType.TRACK_ERROR));

    }

    @Override
    public Map getHeaders() {

        // Case-insensitive ordering lets later header lookups ignore letter case.
        return new TreeMap(String.CASE_INSENSITIVE_ORDER);

    }
}
