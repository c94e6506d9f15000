/*
 * Builds one HTTP call to a JSON endpoint and runs it off the main thread. The builder methods
 * rewrite the endPoint string and the header map in place, so path and query changes must come
 * before get or post, which hand the current endPoint to a new Request. ServiceCallAsyncTask
 * fetches the body in the background and passes it to handleResponse, which parses it as a JSON
 * object, else as a JSON array, and routes it to the matching RequestCallback method.
 */
package ch.brivetro.digital.rpc;

import android.os.AsyncTask;
import android.util.Log;

import ch.brivetro.digital.tracking.Request;
import ch.brivetro.digital.tracking.RequestCallback;
import ch.brivetro.digital.utils.Tuple2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RpcMethod {
    static final String TAG = "RpcMethod";
    String endPoint;
    Map<String, String> headers = new HashMap<>();

    public RpcMethod(String endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * Runs from onPostExecute. With no callback the body is dropped; if neither parse succeeds,
     * only an error is logged and neither callback method runs.
     */
    private void handleResponse(String responseBody, RequestCallback requestCallback) {
        if (requestCallback != null) {
            Tuple2<JSONObject, JSONArray> tuple2 = objectOrArray(responseBody);
            JSONObject jsonObject = tuple2.getT1();
            JSONArray jsonArray = tuple2.getT2();
            if (jsonObject != null) {
                requestCallback.onCompleteUnmarshallJSONObject(jsonObject);
            } else {
                if (jsonArray != null) {
                    requestCallback.onCompleteUnmarshallJSONArray(jsonArray);
                } else {
                    Log.e(TAG, "Unsupported response type! Response: " + responseBody);
                }
            }
        }
    }

    /**
     * Tries the object form first, so at most one side of the tuple is non-null: {"a":1} fills T1,
     * [1,2] fails as an object and fills T2, and text that is neither gives two nulls.
     */
    private Tuple2<JSONObject, JSONArray> objectOrArray(String responseBody) {
        JSONObject jsonObject = toJSONObject(responseBody);
        if (jsonObject == null) {
            JSONArray jsonArray = toJSONArray(responseBody);
            return new Tuple2<>(null, jsonArray);
        } else {
            return new Tuple2<>(jsonObject, null);
        }
    }

    /**
     * Any parse failure becomes null, so callers test for null instead of catching.
     */
    private JSONArray toJSONArray(String responseBody) {
        try {
            return new JSONArray(responseBody);
        } catch (Exception e) {
            return null;
        }
    }

    private JSONObject toJSONObject(String responseBody) {
        try {
            return new JSONObject(responseBody);
        } catch (Exception e) {
            return null;
        }
    }

    public RpcMethod addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RpcMethod addQueryParams(Map<String, String> queryParams) {
        if (queryParams != null && queryParams.size() != 0) {
            endPoint += "?";
            for (String key : queryParams.keySet()) {
                String value = queryParams.get(key);
                endPoint += key + "=" + android.net.Uri.encode(value) + "&";
            }
            endPoint = endPoint.substring(0, endPoint.length() - 1);
        }
        return this;
    }

    public void get(RequestCallback requestCallback) {
        Request request = Request.get(requestCallback, endPoint);
        new ServiceCallAsyncTask<>(request, requestCallback).execute(new Void[0]);
    }

    public void post(List<Object> jsonArray, RequestCallback requestCallback) {
        Request request = Request.post(jsonArray, requestCallback, endPoint);
        request.mediaType = Request.MEDIA_TYPE_APPLICATION_JSON;
        request.headers = headers;
        new ServiceCallAsyncTask<>(request, requestCallback).execute(new Void[0]);
    }

    /**
     * Replaces every literal occurrence of each key in endPoint with its value, unencoded:
     * /users/{id} with key "{id}" and value "42" becomes /users/42.
     */
    public RpcMethod replaceUrlParams(Map<String, String> pathParams) {
        if (pathParams != null && pathParams.size() != 0) {
            for (String key : pathParams.keySet()) {
                String value = pathParams.get(key);
                endPoint = endPoint.replace(key, value);
            }
        }
        return this;
    }

    public void post(Map<String, Object> jsonParams, RequestCallback requestCallback) {
        Request request = Request.post(jsonParams, requestCallback, endPoint);
        request.headers = headers;
        request.mediaType = Request.MEDIA_TYPE_APPLICATION_JSON;
        new ServiceCallAsyncTask<>(request, requestCallback).execute(new Void[0]);
    }

    /**
     * Inner, non-static task: it reads the outer endPoint for logging and calls the outer
     * handleResponse, so each task is tied to the RpcMethod that created it.
     */
    public class ServiceCallAsyncTask<Params, Progress> extends AsyncTask<Params, Progress, String> {
        Request request;
        RequestCallback requestCallback;

        public ServiceCallAsyncTask(Request request, RequestCallback requestCallback) {
            this.request = request;
            this.requestCallback = requestCallback;
        }

        @Override
        public String doInBackground(Params[] objects) {
            // Any exception from the call is logged and leaves the result null, which still
            // reaches onPostExecute.
            String jsonString = null;
            try {
                jsonString = request.runSync().g.string();
            } catch (Exception e) {
                Log.e(TAG, "Can not execute GET request for endpoint " + endPoint, e);
            }
            return jsonString;
        }

        @Override
        public void onPostExecute(String result) {
            handleResponse(result, requestCallback);
        }
    }
}
