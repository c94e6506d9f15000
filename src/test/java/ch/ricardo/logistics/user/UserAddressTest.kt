package ch.ricardo.logistics.user

import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.typeText

/** The account's address banner leads to the own address; completed from a typed zip code's suggestions and saved, it is verified at the stand-in and the banner goes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UserAddressTest : AppTest() {

    @Test
    fun theBannerLeadsToTheOwnAddressWhichIsSavedVerified() {
        val activity = Screen.openAccount()
        // The address verification is switched on in the remote config.
        Screen.remoteConfig("money_guard_address_verification" to "true")
        Screen.signIn(activity)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        while (application.nextStartedActivity != null) Unit // the notification permission asked at sign-in
        val cta = activity.getString(R.string.TorvoTor_Update_Address_Banner_Cta)
        Screen.idleUntil { cta in Screen.texts(activity) }

        assertTrue(Screen.tap(activity, cta))
        val zip = activity.getString(R.string.ChangeDeliveryAddress_ZipCode)
        Screen.idleUntil { zip in Screen.texts(activity) }
        assertEquals(R.id.userAddressFragment, activity.navController.currentDestination?.id)
        // The zip code's field opens its suggestions for the stored zip code; another one typed, the suggestion chosen
        // sets the zip code and city.
        assertTrue(Screen.tap(activity, zip))
        Screen.idleUntil { "8000 (Zürich)" in Screen.texts(activity) && Screen.focusedField(activity) != null }
        typeText(Screen.focusedField(activity)!!, "3000") { AppHost.idle() }
        Screen.idleUntil { "3000 (Bern)" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "3000 (Bern)"))
        Screen.idleUntil { zip in Screen.texts(activity) }
        assertTrue(Screen.tapDescribed(activity, activity.getString(R.string.done)))
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment }

        @Suppress("UNCHECKED_CAST")
        val address = (backend.store.find("users", "1001")!!["addresses"] as List<Map<String, Any?>>).first()
        assertEquals("Bern", address["city"])
        assertEquals("Teststrasse", address["address_line_1"])
        assertEquals(true, address["is_verified"])
        Screen.idleUntil { cta !in Screen.texts(activity) }
        assertFalse(cta in Screen.texts(activity))
    }
}
