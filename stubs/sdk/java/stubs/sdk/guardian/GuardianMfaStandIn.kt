/*
 * Stand-in for the Auth0 Guardian SDK's side of app.mfa.MfaDomain, which no registry here serves: the app's
 * MfaDomainImpl, MfaService and MFAServiceImpl wrap the SDK and stay out (they are three versions whose members
 * disagree). It talks to the sign-in service's Guardian endpoints on the backend stand-in as the SDK does: activating
 * asks for the signed-in user's enrolment ticket and enrols this device with it, deactivating removes the enrolment,
 * and a push request (its transaction) is allowed or denied with this device's enrolment; the service answers whether
 * the device is enrolled for the request's user and whether the request is still open.
 */
package stubs.sdk.guardian

import app.common2.Result2
import app.enrollment.EnrollmentState
import app.guardian.EnrollmentNotFoundError
import app.mfa.MfaDomain
import auth.session.SessionDomain
import com.auth0.android.guardian.sdk.ParcelableNotification
import com.qxl.Client.BuildConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.featureflags.FeatureFlags
import app.preferences.PreferencesStore

class GuardianMfaStandIn : MfaDomain, KoinComponent {
    private val session: SessionDomain by inject()

    /** This device's enrolment, while it is enrolled. */
    var enrollmentId: String? = null
        private set

    private fun notFound() = Result2.Error(EnrollmentNotFoundError)

    private suspend fun call(method: String, path: String, body: JSONObject? = null, token: String? = null): Pair<Int, JSONObject?> =
        withContext(Dispatchers.IO) {
            val connection = URL(BuildConfig.API_ENDPOINT + path).openConnection() as HttpURLConnection
            connection.requestMethod = method
            token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val status = connection.responseCode
            val text = (if (status < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }
            status to text?.takeIf { it.isNotBlank() }?.let { JSONObject(it) }
        }

    override suspend fun activate(): Result2<Unit> {
        val token = session.getAccessToken() ?: return notFound()
        val (ticketStatus, ticket) = call("POST", "mfa/associate", JSONObject().put("client_id", "android"), token)
        if (ticketStatus != 200 || ticket == null) return notFound()
        val (status, enrollment) = call("POST", "guardian/enrollments", JSONObject()
            .put("barcode_uri", ticket.getString("barcode_uri")).put("device_name", "Android").put("device_id", "this-device"))
        if (status != 200 || enrollment == null) return notFound()
        enrollmentId = enrollment.getString("enrollment_id")
        return Result2.Success(Unit)
    }

    override suspend fun deactivate(): Result2<Unit> {
        val id = enrollmentId ?: return notFound()
        enrollmentId = null
        return if (call("DELETE", "guardian/enrollments/$id").first < 300) Result2.Success(Unit) else notFound()
    }

    /**
     * What the enrolment nudge asks here (the rule of MfaDomainImpl's shouldNudgeUser, which stays out with it): nudging
     * switched on in the remote config, a signed-in user, the pause since the last nudge passed, this device not enrolled.
     */
    override suspend fun isEnrolled(): Result2<Boolean> {
        val flags: FeatureFlags = get()
        if (!flags.isMfaNudgeEnabled || !session.getLoginState()) return Result2.Success(false)
        if (System.currentTimeMillis() / 1000 - get<PreferencesStore>().getMfaNudgedAt() < flags.mfaNudgePauseDuration) return Result2.Success(false)
        return Result2.Success(enrollmentId == null)
    }

    override suspend fun getEnrollmentStatus(): Result2<EnrollmentState> =
        Result2.Success(if (enrollmentId != null) EnrollmentState.EnrolledOnThisDevice else EnrollmentState.NotEnrolled)

    override suspend fun approveNotification(notification: ParcelableNotification) = answer(notification, "allow")

    override suspend fun denyNotification(notification: ParcelableNotification) = answer(notification, "deny")

    private suspend fun answer(notification: ParcelableNotification, decision: String): Result2<Unit> {
        val (status, _) = call("POST", "guardian/transactions/${notification.transactionToken}/$decision",
            JSONObject().put("enrollment_id", notification.enrollmentId))
        return if (status == 200) Result2.Success(Unit) else notFound()
    }

    /** The nudge shown at the given time in seconds (MfaDomainImpl's member at this place keeps it for the pause). */
    override fun getRequestStatus(requestId: Long): Result2.Error {
        get<PreferencesStore>().putLong2(requestId, "mfaLastNudgedAtSeconds")
        return notFound()
    }
}
