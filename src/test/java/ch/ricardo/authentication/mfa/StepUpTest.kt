/*
 * Drives the step-up screen end to end. stepUpOf signs the account user in, activates the
 * MfaDomain from Koin to get an enrollment id, and opens MFAStepUpActivity with a
 * ParcelableNotification under the extra key a push would carry. Each test then taps Approve or
 * Deny, waits for the activity to finish, and reads the transaction's status from the backend's
 * store. The two tests use different transaction ids, so each reads only its own record.
 */
package ch.ricardo.authentication.mfa

import android.content.Intent
import app.mfa.MfaDomain
import ch.ricardo.authentication.mfa.ui.stepup.MFAStepUpActivity
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.auth0.android.guardian.sdk.ParcelableNotification
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import stubs.sdk.guardian.GuardianMfaStandIn

/** A sign-in elsewhere asks the user's enrolled device to approve it; the step-up screen approves or denies it with the sign-in service. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StepUpTest : AppTest() {

    /** The step-up screen for a sign-in request of the enrolled user, as the push opens it. */
    private fun stepUpOf(transaction: String): MFAStepUpActivity {
        Screen.signIn(Screen.openAccount())
        // The cast holds only while Koin binds GuardianMfaStandIn for MfaDomain. activate must
        // succeed first, because enrollmentId is read with !! on the next line.
        val guardian = GlobalContext.get().get<MfaDomain>() as GuardianMfaStandIn
        assertTrue(runBlocking { guardian.activate() } is app.common2.Result2.Success)
        val push = ParcelableNotification(guardian.enrollmentId!!, transaction, "Firefox", "Zuerich", "2030-01-05T10:00:00Z")
        val intent = Intent(RuntimeEnvironment.getApplication(), MFAStepUpActivity::class.java).putExtra("notification-key", push)
        val stepUp = Robolectric.buildActivity(MFAStepUpActivity::class.java, intent).setup().get()
        // Waiting for the Approve label means the screen has rendered the request before any test
        // reads or taps it.
        Screen.idleUntil { Screen.texts(stepUp).contains("MFADStepUp Action Approve") }
        return stepUp
    }

    @Test
    fun approvingAStepUpAllowsTheSignIn() {
        val stepUp = stepUpOf("tx-1001-a")
        // The request's sign-in: its device, place and time (in this device's zone).
        val time = ZonedDateTime.parse("2030-01-05T10:00:00Z").withZoneSameInstant(ZoneId.systemDefault())
        assertTrue(Screen.texts(stepUp).containsAll(listOf("Firefox", "Zuerich", time.format(DateTimeFormatter.ofPattern("dd.MM.yyyy  hh:mm a", Locale("de"))))))

        assertTrue(Screen.tap(stepUp, "MFADStepUp Action Approve"))
        // Waiting on isFinishing puts the store read after the outcome of the tap. The test
        // expects the status to be stored by the time the screen finishes.
        Screen.idleUntil { stepUp.isFinishing }

        assertEquals("approved", backend.store.find("mfa_transactions", "tx-1001-a")!!["status"])
        assertTrue(stepUp.isFinishing)
    }

    @Test
    fun denyingAStepUpRefusesTheSignIn() {
        val stepUp = stepUpOf("tx-1001-b")

        assertTrue(Screen.tap(stepUp, "MFADStepUp Action Deny"))
        Screen.idleUntil { stepUp.isFinishing }

        assertEquals("denied", backend.store.find("mfa_transactions", "tx-1001-b")!!["status"])
        assertTrue(stepUp.isFinishing)
    }
}
