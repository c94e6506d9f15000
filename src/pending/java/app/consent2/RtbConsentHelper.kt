/*
 * A singleton that holds the shared consent and advertising-ID state. initialize reads GDPR
 * consent and the US privacy string right away and registers ConsentPrefsListener so later changes
 * to those keys are picked up. It also starts a background AdvertisingIdTask that fills
 * advertisingId and limitAdTracking, sets initialized and runs pendingCallbacks.
 */
package app.consent2

import android.content.Context
import android.content.SharedPreferences
import app.timer2.AdLogger
import asn1.Asn1OutputStream
import background.FunctionThread

object RtbConsentHelper : AdLogger {

    /**
     * Both stay null until the background lookup succeeds. limitAdTracking copies the Play
     * Services flag.
     */
    var advertisingId: String? = null
    var limitAdTracking: Boolean? = null

    /**
     * Set to true once the advertising-ID attempt finishes, whether or not it found an ID.
     */
    var initialized: Boolean = false

    val gdprConsent: GdprConsentImpl = GdprConsentImpl()

    val usPrivacy: Asn1OutputStream = Asn1OutputStream()

    /**
     * AdvertisingIdTask runs these and then clears the list while synchronized on this object.
     */
    val pendingCallbacks: ArrayList<() -> Unit> = ArrayList()

    private const val KEY_IAB_USP: String = "IABUSPrivacy_String"

    /**
     * Strong reference to the registered preference listener; SharedPreferences only keeps it
     * weakly.
     */
    private var prefsListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    override fun getTag(): String {
        return "RTBConsentHelper"
    }

    @Synchronized
    fun initialize(context: Context): Unit {
        gdprConsent.readConsent(context)
        val output: Asn1OutputStream = usPrivacy
        val prefs: SharedPreferences = context.getSharedPreferences((context.getPackageName()) + "_preferences", Context.MODE_PRIVATE)
        output.output = prefs.getString(KEY_IAB_USP, null)
        val sharedPrefs: SharedPreferences = context.getSharedPreferences((context.getPackageName()) + "_preferences", Context.MODE_PRIVATE)
        val listener: SharedPreferences.OnSharedPreferenceChangeListener = ConsentPrefsListener(context, this)
        prefsListener = listener
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
        FunctionThread(
                // Kind 0 always returns Unit.
                AdvertisingIdTask(
                        context,
                        0,
                    ) as () -> Unit,
            ).start()
    }
}
