/*
 * Reads IAB TCF consent data from the app's default shared preferences and sets two shared flags,
 * advertisingConsent and locationConsent. readConsent stores the raw TC string. When a TC string
 * exists, it builds a TcfConsentReader and checks vendor 377 against purposes 1, 7 and 10 and
 * special feature 1. Without a TC string, both flags are reset to null.
 * RtbConsentHelper.initialize calls readConsent first.
 */
package app.consent2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.checkout4.TorvoTorBannerContent
import app.timer2.AdLogger

class GdprConsentImpl : AdLogger {

    /**
     * These flags live in the companion, so every instance shares them. null means no readable
     * consent string was found, which is different from consent being refused.
     */
    companion object {
        var advertisingConsent: Boolean? = null
        var locationConsent: Boolean? = null
    }

    /**
     * Raw TC string from the most recent readConsent call, or null if none was stored.
     */
    var consentString: Any? = null

    fun readConsent(context: Context): Unit {
        val settings: SharedPreferences = context.getSharedPreferences((context.getPackageName()) + "_preferences", Context.MODE_PRIVATE)
        val readableConsentStringVersion: Int = 2
        val consent: String? = settings.getString("IABTCF_TCString", null)
        // The version comes only from whether the string exists. Any stored IABTCF_TCString counts
        // as version 2. A missing one counts as version 1, which is not parsed.
        val consentStringVersion: Int
        if (consent != null) {
            if (TorvoTorBannerContent.isLoggableLevel(Log.VERBOSE)) {
                TorvoTorBannerContent.logLongMessage(
                    Log.VERBOSE,
                    TorvoTorBannerContent.buildLogMessage(
                        this,
                        "Found consent string v2",
                    ),
                )
            }
            consentStringVersion = 2
        } else {
            if (TorvoTorBannerContent.isLoggableLevel(Log.VERBOSE)) {
                TorvoTorBannerContent.logLongMessage(
                    Log.VERBOSE,
                    TorvoTorBannerContent.buildLogMessage(
                        this,
                        "No consent string found",
                    ),
                )
            }
            consentStringVersion = 1
        }
        if (TorvoTorBannerContent.isLoggableLevel(Log.VERBOSE)) {
            TorvoTorBannerContent.logLongMessage(
                Log.VERBOSE,
                TorvoTorBannerContent.buildLogMessage(
                    this,
                    "Reading consent string from shared preferences: " + consent,
                ),
            )
        }
        consentString = consent
        if (consentStringVersion == readableConsentStringVersion) {
            val reader: TcfConsentReader = TcfConsentReader(
                    context,
                )
            val vendorConsents: String? = reader.vendorConsents
            val vendorId: Int = 377
            val vendorLegitimateInterests: String? = reader.vendorLegitimateInterests
            val purposeConsents: String? = reader.purposeConsents
            val purpose1Id: Int = 1
            val purposeLegitimateInterests: String? = reader.purposeLegitimateInterests
            val purpose7Id: Int = 7
            val purpose10Id: Int = 10
            // Advertising consent needs vendor consent and purpose 1 consent. Purposes 7 and 10
            // each also need either purpose consent, or legitimate interest for both the vendor
            // and that purpose. Example: vendor bit 377 is '1' and purposes are "1000001001", so
            // positions 1, 7 and 10 pass directly. If position 7 were '0', it would still pass
            // when both legitimate-interest bits are '1'.
            val hasAdvertisingConsent: Boolean = (
                reader.isConsentGiven(vendorId, vendorConsents, "vendor")
                    && reader.isConsentGiven(purpose1Id, purposeConsents, "purpose")
                    && (
                        reader.isConsentGiven(purpose7Id, purposeConsents, "purpose")
                            || (
                                reader.isConsentGiven(vendorId, vendorLegitimateInterests, "legitimate interest for vendor")
                                    && reader.isConsentGiven(
                                        purpose7Id,
                                        purposeLegitimateInterests,
                                        "legitimate interest for purpose",
                                    )
                                )
                        )
                    && (
                        reader.isConsentGiven(purpose10Id, purposeConsents, "purpose")
                            || (
                                reader.isConsentGiven(vendorId, vendorLegitimateInterests, "legitimate interest for vendor")
                                    && reader.isConsentGiven(
                                        purpose10Id,
                                        purposeLegitimateInterests,
                                        "legitimate interest for purpose",
                                    )
                                )
                        )
                )
            advertisingConsent = hasAdvertisingConsent
            // Location consent also needs special feature 1 opted in. Because && short-circuits,
            // the special-features string is not even checked when advertising consent is false.
            locationConsent = hasAdvertisingConsent && reader.isConsentGiven(
                    1,
                    reader.specialFeaturesOptIns,
                    "special feature",
                )
        } else {
            advertisingConsent = null
            locationConsent = null
        }
        // When no TC string was found, both log lines print "null".
        if (TorvoTorBannerContent.isLoggableLevel(Log.VERBOSE)) {
            TorvoTorBannerContent.logLongMessage(
                Log.VERBOSE,
                TorvoTorBannerContent.buildLogMessage(
                    this,
                    "Parsed AddApptr consent for advertising ID: " + advertisingConsent.toString(),
                ),
            )
        }
        if (TorvoTorBannerContent.isLoggableLevel(Log.VERBOSE)) {
            TorvoTorBannerContent.logLongMessage(
                Log.VERBOSE,
                TorvoTorBannerContent.buildLogMessage(
                    this,
                    "Parsed AddApptr consent for location: " + locationConsent.toString(),
                ),
            )
        }
    }

    override fun getTag(): String {
        return "RTBGDPRConsentImplementation"
    }
}
