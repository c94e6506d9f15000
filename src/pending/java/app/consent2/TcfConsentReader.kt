/*
 * Loads the five IAB TCF bit strings from the default shared preferences once, at construction,
 * and answers per-index yes/no checks against them. A field is null when its key is missing.
 * isConsentGiven returns false for a null string or an out-of-range index, so missing data does
 * not count as consent. GdprConsentImpl creates a new reader on each readConsent call that finds a
 * TC string.
 */
package app.consent2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.checkout4.TorvoTorBannerContent
import app.timer2.AdLogger

class TcfConsentReader(context: Context) : AdLogger {

    /**
     * Fields are set in declaration order at construction. Later preference changes do not reach a
     * reader that already exists.
     */
    val vendorConsents: String? = readPreference(context, "IABTCF_VendorConsents")

    val vendorLegitimateInterests: String? = readPreference(context, "IABTCF_VendorLegitimateInterests")

    val purposeConsents: String? = readPreference(context, "IABTCF_PurposeConsents")

    val purposeLegitimateInterests: String? = readPreference(context, "IABTCF_PurposeLegitimateInterests")

    val specialFeaturesOptIns: String? = readPreference(context, "IABTCF_SpecialFeaturesOptIns")

    override fun getTag(): String {
        return "RTBTCF2ConsentReader"
    }

    /**
     * Returns the stored string or null. A missing key is logged at ERROR, and a present one at
     * VERBOSE with its full contents.
     */
    fun readPreference(context: Context, key: String): String? {
        val prefs: SharedPreferences = context.getSharedPreferences((context.getPackageName()) + "_preferences", Context.MODE_PRIVATE)
        val value: String? = prefs.getString(key, null)
        if (value == null) {
            if (TorvoTorBannerContent.isLoggableLevel(Log.ERROR)) {
                TorvoTorBannerContent.logLongMessage(
                        Log.ERROR,
                        TorvoTorBannerContent.buildLogMessage(
                                this,
                                "Value for " + key + " not found in shared preferences",
                            ),
                    )
            }
        } else {
            if (TorvoTorBannerContent.isLoggableLevel(Log.VERBOSE)) {
                TorvoTorBannerContent.logLongMessage(
                        Log.VERBOSE,
                        TorvoTorBannerContent.buildLogMessage(
                                this,
                                "Found binary string for key " + key + ":\n" + value,
                            ),
                    )
            }
        }
        return value
    }

    /**
     * Indexes are 1-based: index n reads character n-1, and only '1' counts as given. Example:
     * with "0101", index 2 gives true, index 3 gives false, and index 0 or 5 fails the bounds
     * check and gives false.
     */
    fun isConsentGiven(index: Int, binaryString: String?, consentName: String): Boolean {
        if (TorvoTorBannerContent.isLoggableLevel(Log.VERBOSE)) {
            TorvoTorBannerContent.logLongMessage(
                Log.VERBOSE,
                TorvoTorBannerContent.buildLogMessage(
                    this,
                    "Checking consent for " + consentName + " id: " + index,
                ),
            )
        }
        if (binaryString == null) {
            if (TorvoTorBannerContent.isLoggableLevel(Log.ERROR)) {
                TorvoTorBannerContent.logLongMessage(
                    Log.ERROR,
                    TorvoTorBannerContent.buildLogMessage(
                        this,
                        "Required binary string is null",
                    ),
                )
            }
            return false
        }
        if (index < 1 || index > binaryString.length) {
            if (TorvoTorBannerContent.isLoggableLevel(Log.ERROR)) {
                TorvoTorBannerContent.logLongMessage(
                    Log.ERROR,
                    TorvoTorBannerContent.buildLogMessage(
                        this,
                        buildString {
                            append("Index:")
                            append(index)
                            append(" not within bounds of the binary string of length:")
                            append(binaryString.length)
                        },
                    ),
                )
            }
            return false
        } else {
            // Any character other than '1', including '0' or an unexpected symbol, gives false.
            val result: Boolean = binaryString.get(index - 1) == '1'
            if (TorvoTorBannerContent.isLoggableLevel(Log.VERBOSE)) {
                TorvoTorBannerContent.logLongMessage(
                    Log.VERBOSE,
                    TorvoTorBannerContent.buildLogMessage(
                        this,
                        buildString {
                            append(consentName)
                            append(" id: ")
                            append(index)
                            append(" is ")
                            append(if (result) "enabled" else "disabled")
                        },
                    ),
                )
            }
            return result
        }
    }
}
