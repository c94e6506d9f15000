/*
 * Holds the UI data model for a screen and resolves its title and subtitle, preferring the text in
 * the model's UI properties over its plain fields. A nested factory builds the view model. It
 * picks the preferences to pass in from a multi-profile flag: when the flag is set, it wraps the
 * private preferences file in OTSharedPreference keyed by the stored active profile id. It creates
 * a new SDK only when none was given.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceUtils
import com.lansano.otpublishers.headless.Internal.Preferences.OTSharedPreference
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DataModels.UIDataModel
import r6.a0_2
import r6.b_2
import r6.s0_2
import r6.v0_2

internal class UiDataViewModel(
    application: Application,
    otPublishersHeadlessSDK: OTPublishersHeadlessSDK,
    otSharedPreference: SharedPreferences
) : b_2(application) {

    val sdk: OTPublishersHeadlessSDK = otPublishersHeadlessSDK
    val sharedPreferences: SharedPreferences = otSharedPreference

    val dataLiveData = a0_2<UIDataModel>()
    val data: a0_2<UIDataModel> = dataLiveData

    /**
     * The UI-properties title wins only when it is non-null and non-empty; otherwise the model's
     * title is used, so titleProperty text "" with title "Privacy" yields "Privacy".
     */
    fun getTitle(): String? =
        (dataLiveData.d()?.uiProperties?.titleProperty?.text).takeIf {
            it?.isNotEmpty() == true
        } ?: dataLiveData.d()?.title

    /**
     * Same fallback rule as the title, reading the subtitle property through getText().
     */
    fun getSubtitle(): String? =
        (dataLiveData.d()?.uiProperties?.subtitleProperty?.getText()).takeIf {
            it?.isNotEmpty() == true
        } ?: dataLiveData.d()?.subtitle

    internal class ViewModelFactory(
        val application: Application,
        val sdk: OTPublishersHeadlessSDK?
    ) : v0_2.b_2 {
        override fun <T : s0_2> a(modelClass: Class<T>): T {
            val sharedPreferences: SharedPreferences

            // Inside apply, getSharedPreferences and this refer to the application.
            application.apply {
                val commonPrefs = getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                val legacyPrefs = getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                // Profile-specific preferences are used when multi-profile mode is enabled
                if (PreferenceUtils.getBoolean(false, legacyPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                    sharedPreferences = OTSharedPreference(
                        this,
                        commonPrefs,
                        commonPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                    )
                } else {
                    sharedPreferences = commonPrefs
                }
            }
            // A caller-supplied SDK is reused as is.
            val sdk = this.sdk ?: OTPublishersHeadlessSDK(application)

            return UiDataViewModel(
                application,
                sdk,
                sharedPreferences
            ) as T
        }
    }
}
