/*
 * Requests a banner bid through RubiconHelper and reads the creative and the price from the first
 * bid of the first seat in the JSON response. It then passes the creative to the MRAID banner
 * base, which displays it. The price stays 0.0 until a response has been parsed, and getPrice
 * returns it.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.networkhelpers.RubiconHelper
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

internal class RubiconBanner : MraidBannerAd() {

    private var price: Double = 0.0

    override fun getPrice(): Double {
        return price
    }

    private fun createListener(): RubiconHelper.LoadListener {
        return object : RubiconHelper.LoadListener {
            override fun onSucceeded(response: String) {
                try {
                    val json = JSONTokener(response)
                    // A missing key or an empty array throws JSONException, which is reported as a
                    // load failure.
                    val bidJson = JSONObject(json).getJSONArray("seatbid").getJSONObject(0).getJSONArray("bid").getJSONObject(0)
                    val creative = bidJson.getString("adm")
                    price = bidJson.getDouble("price")
                    // prepareBannerView is posted to the activity's UI thread, and the view is
                    // created there.
                    activity.runOnUiThread { prepareBannerView(creative, null) }
                } catch (e: JSONException) {
                    notifyListenerThatAdFailedToLoad("Failed to parse Rubicon JSON: ${e.message}")
                }
            }

            override fun onFailed(reason: String) {
                notifyListenerThatAdFailedToLoad(reason)
            }
        }
    }

    override fun loadInternal(activity: Activity, adId: String, size: BannerSize, collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?): Boolean {
        // The helper's boolean becomes the load result. The site id, size, targeting and config
        // are passed through as they are.
        return RubiconHelper.makeRequest(
            activity = activity,
            siteId = adId,
            bannerSize = size,
            targetingInformation = targetingInformation,
            config = config,
            loadListener = createListener()
        )
    }
}
