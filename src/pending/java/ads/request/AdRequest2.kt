/*
 * Builds the parameter set for one ad request. Device, OS, location and consent state are read
 * once, when the object is constructed, while screen size and session id stay writable afterwards.
 * toParamMap then walks every AdRequestParam value and turns each field into a string under that
 * param's key. A param is left out when its key is null, when its field is null, or when it has no
 * branch.
 */
package ads.request

import android.os.Build
import androidx.appcompat.widget.ConsentFlags
import androidx.datastore.preferences.protobuf.BuildInfo
import app.consent2.GdprConsentImpl
import app.consent2.RtbConsentHelper
import app.location.GeoHelper
import java.io.Serializable

/**
 * init copies both constructor arguments into fields. placementId is declared nullable but is
 * always set from the non-null Int.
 */
internal class AdRequest2(placementId: Int, appBundle: String) : Serializable {

    private val appBundle: String
    private val format = AdFormat.BANNER
    private val responseFormat = "json"
    private val apiType = "api"
    private val placementId: Int?
    private val userAgent: String?
    var screenWidth: Int? = null
    var screenHeight: Int? = null
    private val sdkVersion: String?
    private val platform = 1
    private val appVersion: String? = BuildInfo.appVersion
    private val gdprConsent: String?
    private val osCodename = Build.VERSION.CODENAME
    private val osVersion = Build.VERSION.SDK_INT.toString()
    private val deviceModel = Build.MODEL
    private val deviceBrand = Build.BRAND
    private val trackingEnabled: Int
    private val deviceHardware = Build.HARDWARE
    private val connectionType = "WIFI"
    private val carrierCode: String? = BuildInfo.carrierCode
    private val locationSource = LocationSource.GPS
    /**
     * Taken from the last known location at construction. With no fix, both coordinates are null
     * and the Latitude and Longitude params are skipped.
     */
    private val latitude = GeoHelper.lastLocation?.latitude?.toFloat()
    private val longitude = GeoHelper.lastLocation?.longitude?.toFloat()
    private val advertisingId: String?
    var sessionId: String? = null
    private var coppaStatus: CoppaStatus? = null

    init {
        this.appBundle = appBundle
        this.placementId = placementId
        // When the http.agent property is unset, this is null and UserAgent is omitted.
        this.userAgent = System.getProperty("http.agent")
        this.sdkVersion = RtbConsentHelper.gdprConsent.value
        this.gdprConsent = RtbConsentHelper.gdprConsent.value
        // Withheld when consent is denied or the user opted out
        this.advertisingId =
            when {
                // GDPR takes precedence: when it applies, the US privacy string is never
                // consulted. Only an explicit false withholds the id; an unanswered consent (null)
                // still sends it.
                ConsentFlags.gdprApplies -> if (GdprConsentImpl.advertisingConsent != false)
                    RtbConsentHelper.advertisingId
                else null

                // A four-character US privacy string with 'Y' at index 2 withholds the id, e.g.
                // "1YYN". "1YNN", a string of another length, or a null value falls through to
                // sending it.
                RtbConsentHelper.usPrivacy.value?.let { it.length == 4 && it[2] == 'Y' } == true
                    -> null

                else -> RtbConsentHelper.advertisingId
            }
        // Only an explicit true from limitAdTracking yields 2, sent as "0"; null or false yields 1.
        this.trackingEnabled = if (RtbConsentHelper.limitAdTracking != true) 1 else 2

        // With coppa unknown (null), coppaStatus stays null and the CoppaStatus param is not sent.
        ConsentFlags.coppa?.let {
            coppaStatus = if (it) CoppaStatus.SUBJECT_TO_COPPA
            else CoppaStatus.NOTSUBJECT_TO_COPPA
        }
    }

    /**
     * Builds a new map on each call, so changes to the writable fields show up on the next call.
     * Being a HashMap, it keeps no param order.
     */
    fun toParamMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()

        for (requestParam in AdRequestParam.values()) {
            when (requestParam) {
                AdRequestParam.Format ->
                    format?.let { map[requestParam.key ?: continue] = it.value }
                AdRequestParam.ResponseFormat ->
                    map[requestParam.key ?: continue] = responseFormat
                AdRequestParam.ApiType ->
                    map[requestParam.key ?: continue] = apiType
                AdRequestParam.PlacementId ->
                    placementId?.let { map[requestParam.key ?: continue] = it.toString() }
                AdRequestParam.UserAgent ->
                    userAgent?.let { map[requestParam.key ?: continue] = it }
                AdRequestParam.ScreenWidth ->
                    screenWidth?.let { map[requestParam.key ?: continue] = it.toString() }
                AdRequestParam.ScreenHeight ->
                    screenHeight?.let { map[requestParam.key ?: continue] = it.toString() }
                AdRequestParam.SdkVersion ->
                    sdkVersion?.let { map[requestParam.key ?: continue] = it }
                AdRequestParam.Platform ->
                    map[requestParam.key ?: continue] = platform.toString()
                AdRequestParam.AppVersion ->
                    appVersion?.let { map[requestParam.key ?: continue] = it }
                AdRequestParam.AppBundle ->
                    map[requestParam.key ?: continue] = appBundle
                AdRequestParam.GdprConsent ->
                    gdprConsent?.let { map[requestParam.key ?: continue] = it }
                AdRequestParam.OsCodename ->
                    map[requestParam.key ?: continue] = osCodename
                AdRequestParam.OsVersion ->
                    map[requestParam.key ?: continue] = osVersion
                AdRequestParam.DeviceModel ->
                    deviceModel?.let { map[requestParam.key ?: continue] = it }
                AdRequestParam.DeviceBrand ->
                    map[requestParam.key ?: continue] = deviceBrand
                AdRequestParam.TrackingEnabled ->
                    map[requestParam.key ?: continue] = when (trackingEnabled) {
                        1 -> "1"
                        2 -> "0"
                        else -> throw NullPointerException()
                    }
                AdRequestParam.DeviceHardware ->
                    map[requestParam.key ?: continue] = deviceHardware
                AdRequestParam.ConnectionType ->
                    map[requestParam.key ?: continue] = connectionType
                AdRequestParam.CarrierCode ->
                    carrierCode?.let { map[requestParam.key ?: continue] = it }
                AdRequestParam.LocationSource ->
                    locationSource?.let { map[requestParam.key ?: continue] = it.value.toString() }
                AdRequestParam.Latitude ->
                    latitude?.let { map[requestParam.key ?: continue] = it.toString() }
                AdRequestParam.Longitude ->
                    longitude?.let { map[requestParam.key ?: continue] = it.toString() }
                AdRequestParam.CoppaStatus ->
                    coppaStatus?.let { map[requestParam.key ?: continue] = it.value.toString() }
                AdRequestParam.SessionId ->
                    sessionId?.let { map[requestParam.key ?: continue] = it }
                AdRequestParam.AdvertisingId ->
                    advertisingId?.let { map[requestParam.key ?: continue] = it }
                else -> {}
            }
        }

        return map
    }
}
