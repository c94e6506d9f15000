/*
 * Rejects a Guardian push transaction in the same way as AllowRequestBlock, building a signed POST
 * to api/resolve-transaction and suspending until the callback resumes. The only difference is the
 * last flag passed when signing the challenge response, which here is false. On success run
 * returns Result2.Success(Unit); on failure the error is logged and resumed as an exception, so
 * run throws rather than returning Result2.Error.
 */
package app.guardian

import app.common2.Result2
import ch.ricardo.authentication.mfa.data.models.SerializableEnrollment
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class DenyRequestBlock(
    val adapter: GuardianAdapterImpl,
    val notification: com.auth0.android.guardian.sdk.j_2,
    val enrollment: SerializableEnrollment
) {

    suspend fun run(): Result2<Unit> = suspendCancellableCoroutine { cont ->
        val guardian = adapter.guardian
        val transactionToken = notification.a()
        val deviceIdentifier = enrollment.deviceIdentifier
        val challenge = notification.b()
        val signingKey = enrollment.signingKey()
        val apiClient = guardian.a
        val urlBuilder = apiClient.b.f()
        urlBuilder.b("api/resolve-transaction")
        val url = urlBuilder.d()
        // Signed answer to the notification's challenge, sent as the request parameter below.
        val accessToken = com.auth0.android.guardian.sdk.f_2.a(signingKey, url.i, deviceIdentifier, challenge, false)
        val requestFactory = apiClient.a
        val request = com.auth0.android.guardian.sdk.networking.c_2<Void>(
            "POST", url, requestFactory.a, requestFactory.b, Void::class.java
        )
        request.c("Auth0-Client", apiClient.c.a())
        request.b(transactionToken)
        request.d(accessToken, "challenge_response")
        // The callback is attached only after the header, the transaction token and the challenge
        // response are in place.
        request.a(DenyCallback(cont, adapter, enrollment))
    }

    class DenyCallback(
        val continuation: CancellableContinuation<Result2<Unit>>,
        val adapter: GuardianAdapterImpl,
        val enrollment: SerializableEnrollment
    ) : com.auth0.android.guardian.sdk.networking.a_2<Void> {
        /**
         * Logs the device name and user id with the error, then resumes with a failed Result, so
         * the suspended caller sees the exception.
         */
        override fun onFailure(error: Throwable) {
            val safeCast = "MFANotification-Adapter - deny failed; deviceName: " + enrollment.deviceName + "; userId: " + enrollment.userId
            adapter.logError(safeCast, error)

            continuation.resumeWith(Result.failure(error))
        }

        override fun onSuccess(v: Void?) {
            timber.log.Timber.d("MFANotification-Adapter - Deny 2FA notification succeeded")

            continuation.resumeWith(Result.success(Result2.Success(Unit)))
        }
    }
}
