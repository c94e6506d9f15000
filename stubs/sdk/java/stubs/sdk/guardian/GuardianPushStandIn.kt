/*
 * Stand-in for the Auth0 Guardian SDK's side of app.guardian.MfaService (the SDK is not served here; the app's
 * MFAServiceImpl, whose members disagree with the interface, stays out): a Guardian push payload is recognised and
 * read as the SDK reads it (its keys: the tenant host "sh", the enrolment "dai", the transaction "txtkn", the device
 * "c", the time "d", the source "s" and the location "l"); enrolling, clearing and answering a request go through
 * the Guardian stand-in of the MFA domain.
 */
package stubs.sdk.guardian

import android.content.Context
import app.common2.Result2
import app.enrollment.Enrollment
import app.guardian.MfaService
import com.auth0.android.guardian.sdk.ParcelableNotification
import org.json.JSONObject

class GuardianPushStandIn(private val guardian: GuardianMfaStandIn) : MfaService {

    override suspend fun enroll(context: Context, label: String, enrollmentUri: String, email: String) = guardian.activate()

    override suspend fun enrollDevice() = guardian.activate()

    override suspend fun clearEnrollments() = guardian.deactivate()

    override suspend fun retrieveEnrollments(): Result2<Enrollment> =
        Result2.Success(guardian.enrollmentId?.let { Enrollment.Enrolled(it) } ?: Enrollment.NotEnrolled)

    override suspend fun allow(notification: ParcelableNotification) {
        guardian.approveNotification(notification)
    }

    override suspend fun deny(notification: ParcelableNotification) {
        guardian.denyNotification(notification)
    }

    override fun parseNotification(data: Map<String, String?>): ParcelableNotification? {
        if (listOf("sh", "dai", "txtkn", "c", "d").any { data[it] == null }) return null
        fun json(key: String) = data[key]?.let { runCatching { JSONObject(it) }.getOrNull() }
        return ParcelableNotification(
            enrollmentId = data["dai"]!!,
            transactionToken = data["txtkn"]!!,
            osName = json("s")?.optJSONObject("os")?.optString("n").orEmpty(),
            location = json("l")?.optString("n").orEmpty(),
            date = data["d"]!!,
        )
    }

    override fun isMfaNotification(notification: Map<String, String?>) = parseNotification(notification) != null

    override suspend fun process() = Unit
}
