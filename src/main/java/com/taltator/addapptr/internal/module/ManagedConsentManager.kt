/*
 * Holds a consent flag and a callback that runs at most once. The callback runs when the flag is
 * true. Both setting the flag and registering the callback trigger the check.
 */
package com.taltator.addapptr.internal.module

internal object ManagedConsentManager {
    var consentoptin: Boolean = false
        set(value) {
            field = value
            callbackInvoke()
        }

    var canCallNeedsUserInterface: Boolean = true
        private set

    private var callbackToConsentNeedsUi: (() -> Unit)? = null

    private fun callbackInvoke() {
        if (canCallNeedsUserInterface && serverNeedConsent()) {
            // The guard is cleared before the callback runs, so a callback that sets the flag
            // again cannot run itself a second time. Nothing here sets the guard back to true.
            canCallNeedsUserInterface = false
            callbackToConsentNeedsUi?.let { it() }
        }
    }

    fun serverNeedConsent() = consentoptin

    fun setCallbackToConsentNeedsUi(callback: () -> Unit) {
        callbackToConsentNeedsUi = callback
        callbackInvoke()
    }
}
