/*
 * Result hooks for a request, each an empty default, so subclasses override only the ones they
 * use.
 */
package ch.brivetro.digital.tracking;

import org.json.JSONArray;
import org.json.JSONObject;

import pe0.g0_2;

public abstract class RequestCallback {

    public void onCompleted(g0_2 response) {
    }

    public void onCompleteUnmarshallJSONArray(JSONArray response) {
    }

    public void onCompleteUnmarshallJSONObject(JSONObject response) {
    }

}
