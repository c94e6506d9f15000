/*
 * Handles the consent SDK's start-up result. Success marks the wrapper initialised before the
 * ready callback runs, so that callback can already show UI. Failure only logs to Crashlytics.
 */
package app.consent

import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse

class SdkInitCallback(private val manager: OneTrustConsentSdk, private val onReady: () -> Unit) : OTCallback {
    override fun onFailure(errorResponse: OTResponse) {
        manager.crashlytics.log("Error in OneTrustManager. Error code: " + errorResponse.responseCode + ", Message: " + errorResponse.responseMessage)
    }

    override fun onSuccess(successResponse: OTResponse) {
        manager.initialised = true
        onReady()
    }
}
