/*
 * Requests a fullscreen bid through RubiconHelper with no banner size. It takes the creative and
 * the price from the first bid of the first seat and passes the creative to onAdLoaded, which
 * stores it and reports the load. A malformed response is reported as a failure, and the price
 * stays 0.0 until a bid has been parsed.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.taltator.addapptr.internal.ad.networkhelpers.RubiconHelper
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

internal class RubiconFullscreen : MraidFullscreen() {

    private var price: Double = 0.0

    override fun getPrice(): Double {
        return price
    }

    private fun createListener(): RubiconHelper.LoadListener {
        return object : RubiconHelper.LoadListener {
            override fun onSucceeded(response: String) {
                try {
                    val json = JSONTokener(response)
                    // Expected shape: seatbid[0].bid[0] with "adm" and "price". Only index 0 of
                    // each array is read.
                    val bidJson = JSONObject(json).getJSONArray("seatbid").getJSONObject(0).getJSONArray("bid").getJSONObject(0)
                    val creative = bidJson.getString("adm")
                    price = bidJson.getDouble("price")
                    // No UI-thread step is taken here, because onAdLoaded only stores strings
                    // until showInternal launches the activity.
                    onAdLoaded(creative, null)
                } catch (e: JSONException) {
                    notifyListenerThatAdFailedToLoad("Failed to parse Rubicon JSON: ${e.message}")
                }
            }

            override fun onFailed(reason: String) {
                notifyListenerThatAdFailedToLoad(reason)
            }
        }
    }

    /**
     * The helper's boolean is returned as the load result.
     */
    override fun loadInternal(activity: Activity, adId: String): Boolean {
        return RubiconHelper.makeRequest(
                activity = activity,
                siteId = adId,
                bannerSize = null,
                targetingInformation = targetingInformation,
                config = config,
                loadListener = createListener()
        )
    }
}
