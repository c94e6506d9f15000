package ch.ricardo.authentication.mfa

import android.content.Intent
import app.mfa.MfaDomain
import ch.ricardo.authentication.mfa.ui.stepup.MFAStepUpActivity
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.account.settings.Screen
import com.auth0.android.guardian.sdk.ParcelableNotification
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import stubs.backend.Backend
import stubs.sdk.guardian.GuardianMfaStandIn

/** J73: a sign-in elsewhere asks this enrolled device to approve it; the step-up screen approves it with the sign-in service. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StepUpTest {

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() = AppHost.newProcess()

    @Test
    fun approvingAStepUpAllowsTheSignIn() {
        AppHost.launch(AppHost.launcherIntent())
        val guardian = GlobalContext.get().get<MfaDomain>() as GuardianMfaStandIn
        runBlocking { guardian.activate() }
        val push = ParcelableNotification(guardian.enrollmentId!!, "tx_1", "Android", "Zurich, Switzerland", "16.12.2026 08:30")
        val intent = Intent(RuntimeEnvironment.getApplication(), MFAStepUpActivity::class.java).putExtra("notification-key", push)
        val stepUp = Robolectric.buildActivity(MFAStepUpActivity::class.java, intent).setup().get()
        Screen.idleUntil { Screen.texts(stepUp).contains("MFADStepUp Action Approve") }

        assertTrue(Screen.tap(stepUp, "MFADStepUp Action Approve"))
        Screen.idleUntil { stepUp.isFinishing }

        assertEquals("allow", guardian.answers["tx_1"])
        assertTrue(stepUp.isFinishing)
    }
}
