/*
 * Works out whether tracking consent and geolocation collection are allowed, using the IAB TCF
 * values that a consent tool stores in the app's default shared preferences. The constructor
 * registers a preference listener and computes hasConsent once. Whenever the TC string or CMP SDK
 * ID key changes, the listener recomputes hasConsent and passes it, along with the current
 * geolocation answer, to the two optional callbacks. canCollectGeoLocationData is not cached; it
 * is read from preferences on every access. Without any CMP data, both answers stay true.
 */
package ch.brivetro.digital.tracking.helpers

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class ConsentChecker(private val context: Context) {

    private val preference = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * Starts true, then is set by checkHasConsent during init and on each relevant preference
     * change.
     */
    var hasConsent: Boolean = true
        private set

    /**
     * Reads special feature 1 from the opt-ins string only when a CMP SDK ID is stored. For
     * example, "01" gives false and "10" gives true, while a missing string or a missing CMP ID
     * gives true.
     */
    var canCollectGeoLocationData: Boolean = true
        get() {
            val hasConsentForGeoLocation = if (preference.getInt(KEY_CMP_SDK_ID, -1) != -1) {
                preference.getString(KEY_SPECIAL_FEATURES_OPT_INS, null)?.let {
                    hasConsentForId(it, SPECIAL_FEATURE_1)
                } ?: true
            } else {
                true
            }
            return hasConsentForGeoLocation
        }
        private set

    /**
     * Kept in a field so the listener stays strongly reachable while registered, because shared
     * preferences hold only a weak reference to registered listeners.
     */
    private val preferenceChangedListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (TC_STRING.equals(key) || KEY_CMP_SDK_ID.equals(key)) {
                checkHasConsent()
                // hasConsent is recomputed before the callback runs, so listeners receive the new
                // value.
                onConsentChangedListener?.onConsentChanged(hasConsent)

                onLocationTrackingAllowedListener?.onStateChanged(canCollectGeoLocationData)
            }
        }

    var onConsentChangedListener: ConsentChecker.OnConsentChangedListener? = null
    var onLocationTrackingAllowedListener: ConsentChecker.OnLocationTrackingAllowedListener? = null

    init {
        preference.registerOnSharedPreferenceChangeListener(preferenceChangedListener)
        checkHasConsent()
    }

    private fun checkHasConsent() {
        val hasCmpSdkId = preference.getInt(KEY_CMP_SDK_ID, -1) != -1
        val hasTCString = !preference.getString(TC_STRING, "").isNullOrEmpty()
        // The consent rules apply once either a CMP SDK ID or a non-empty TC string is stored;
        // otherwise the method falls through to consent true.
        val usePurposes = hasCmpSdkId || hasTCString

        if (usePurposes) {
            val purposeConsents = preference.getString(PURPOSE_CONSENTS, null)
            val vendorConsents = preference.getString(VENDOR_CONSENTS, null)
            val vendorLegitimateInterests = preference.getString(KEY_VENDOR_LEGITIMATE_INTERESTS, null)
            val gdprApplies = preference.getInt(KEY_GDPR_APPLIES, 0) == 1
            val purposeOneTreatment = preference.getInt(KEY_PURPOSE_ONE_TREATMENT, 0) == 1
            val publisherCc = preference.getString(KEY_PUBLISHER_CC, null)
            // A null purpose string skips this check, while an empty string, one too short, or one
            // whose first character is not '1' denies consent.
            if (purposeConsents?.let {
                    !hasConsentForId(it, PURPOSE_1)
                } == true
            ) {
                hasConsent = false
                return
            }
            // With vendor consents stored, the vendor passes when either its consent bit or its
            // legitimate-interest bit is '1'. A null legitimate-interest string counts as no bit.
            if (vendorConsents?.let {
                    !hasConsentForId(it, TX_VENDOR_ID) && !hasConsentForId(vendorLegitimateInterests, TX_VENDOR_ID)
                } == true
            ) {
                hasConsent = false
                return
            }
            if (vendorConsents?.let {
                    !hasConsentForId(it, GOLDBACH_VENDOR_ID) && !hasConsentForId(vendorLegitimateInterests, GOLDBACH_VENDOR_ID)
                } == true
            ) {
                hasConsent = false
                return
            }
            // Any non-empty purpose string has already passed or returned above, so this branch
            // handles a missing purpose string. Under GDPR it denies consent; otherwise it allows
            // consent only when purpose one treatment is 1 and the publisher country is "CH".
            if (!hasExplicitConsent(purposeConsents, PURPOSE_1) && gdprApplies) {
                hasConsent = false
                return
            } else if (!hasExplicitConsent(purposeConsents, PURPOSE_1) && !gdprApplies) {
                if (!purposeOneTreatment || publisherCc != "CH") {
                    hasConsent = false
                    return
                }
            }
        }
        hasConsent = true
    }

    /**
     * Treats the string as 1-based flags. For "0110", id 2 reads '1' and gives true, id 4 reads
     * '0' and gives false, and id 5 is past the end and gives false.
     */
    private fun hasConsentForId(consents: String?, id: Int): Boolean {
        return when {
            consents == null -> false
            consents.isEmpty() -> false
            consents.count() < id -> false
            id <= 0 -> false
            else -> {
                val chars = consents.toCharArray()
                return chars[id - 1] == '1'
            }
        }
    }

    /**
     * True only when the string is long enough to hold the id. "1" with id 1 tests 1 in 1..1 and
     * gives true; null gives the empty range 1..0 and false.
     */
    private fun hasExplicitConsent(consents: String?, id: Int): Boolean {
        val noOfPurposes = consents?.length ?: 0
        return id in PURPOSE_1..noOfPurposes
    }

    interface OnConsentChangedListener {
        fun onConsentChanged(hasConsent: Boolean)
    }

    interface OnLocationTrackingAllowedListener {
        fun onStateChanged(allowed: Boolean)
    }

    companion object {
        private const val TC_STRING = "IABTCF_TCString"
        private const val KEY_CMP_SDK_ID = "IABTCF_CmpSdkID"
        private const val PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
        private const val VENDOR_CONSENTS = "IABTCF_VendorConsents"
        private const val KEY_VENDOR_LEGITIMATE_INTERESTS = "IABTCF_VendorLegitimateInterests"
        private const val KEY_GDPR_APPLIES = "IABTCF_gdprApplies"
        private const val KEY_PURPOSE_ONE_TREATMENT = "IABTCF_PurposeOneTreatment"
        private const val KEY_PUBLISHER_CC = "IABTCF_PublisherCC"
        private const val KEY_SPECIAL_FEATURES_OPT_INS = "IABTCF_SpecialFeaturesOptIns"

        private const val PURPOSE_1 = 1
        private const val SPECIAL_FEATURE_1 = 1
        private const val TX_VENDOR_ID = 828
        private const val GOLDBACH_VENDOR_ID = 580
    }
}
