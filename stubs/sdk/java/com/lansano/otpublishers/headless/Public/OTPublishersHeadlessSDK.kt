/* Stand-in for the consent SDK's entry (no registry serves it): it keeps the user's choice per
 * category on the device and returns it; a change is broadcast with the category's code as the
 * action and OTT_EVENT_STATUS (1 given, 0 refused), as the app's ConsentReceiver expects. Its banner
 * and preference centre are one plain dialog, whose "Accept all" or "Reject all" sets every optional
 * category; its configuration asks for no banner at the start. It asks no server. */
package com.lansano.otpublishers.headless.Public

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lansano.otpublishers.headless.Public.Response.OTResponse

class OTPublishersHeadlessSDK(context: Context) {

    private val context = context.applicationContext
    private val choices = this.context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE)

    /** The groups that the user may refuse (performance, functional, targeting, social media, sale of data). */
    private val optional = listOf("C0002", "C0003", "C0004", "C0005", "SPD_BG")

    fun startSDK(domainUrl: String, domainId: String, level: String?, params: Any?, callback: OTCallback) {
        callback.onSuccess(OTResponse("OT_SUCCESS", 200, "started", null))
    }

    /** 1 given, 0 refused, -1 not asked yet. */
    fun getConsentStatusForGroupId(groupId: String): Int = choices.getInt(groupId, -1)

    fun updatePurposeConsent(groupId: String, consent: Boolean) {
        val status = if (consent) 1 else 0
        choices.edit().putInt(groupId, status).apply()
        context.sendBroadcast(Intent(groupId).setPackage(context.packageName).putExtra("OTT_EVENT_STATUS", status))
    }

    fun shouldShowBanner(): Boolean = false

    fun showBannerUI(activity: FragmentActivity) = showPreferenceCenterUI(activity)

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        AlertDialog.Builder(activity).setTitle("Privacy settings")
            .setPositiveButton("Accept all") { _, _ -> optional.forEach { updatePurposeConsent(it, true) } }
            .setNegativeButton("Reject all") { _, _ -> optional.forEach { updatePurposeConsent(it, false) } }
            .show()
    }

    fun getOTConsentJSForWebView(): String? = null
}
