/*
 * Reacts to consent-related SharedPreferences changes on behalf of RtbConsentHelper. A change to
 * the TCF string posts k_2(2, owner, context) to a Handler on the current looper, or on the main
 * looper when the thread has none. A change to the US privacy string is re-read from the default
 * preferences file into usPrivacy. Other keys are ignored.
 */
package app.consent2

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.k_2
import asn1.Asn1OutputStream

class ConsentPrefsListener(private val context: Context, private val owner: RtbConsentHelper) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs2: SharedPreferences, key: String?): Unit {
        if (key == "IABTCF_TCString") {
            val handler: Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            handler.post(k_2(2, owner, context))
        } else if (key == "IABUSPrivacy_String") {
            val output: Asn1OutputStream = RtbConsentHelper.usPrivacy
            val prefs: SharedPreferences = context.getSharedPreferences((context.getPackageName()) + "_preferences", Context.MODE_PRIVATE)
            output.output = prefs.getString("IABUSPrivacy_String", null)
        }
    }
}
