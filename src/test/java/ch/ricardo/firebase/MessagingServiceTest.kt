package ch.ricardo.firebase

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.account.settings.Screen
import ch.ricardo.ui.product.ProductPage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import stubs.backend.Backend

/** J04 from the start: the messaging service registers a new token for the signed-in user and shows an article's push, whose tap opens the article. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MessagingServiceTest {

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
    fun anArticlePushOpensTheArticleAndANewTokenIsRegistered() {
        val app = AppHost.launch(AppHost.launcherIntent())
        app.get().findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.accountFragment
        Screen.idleUntil { app.get().navController.currentDestination?.id == R.id.accountFragment }
        Screen.signIn(app.get())
        val service = Robolectric.buildService(FirebaseNotificationsService::class.java).create().get()

        service.onNewToken("fcm-token-1")
        Screen.idleUntil { backend.store.all("push_devices").isNotEmpty() }
        val device = backend.store.all("push_devices").single()
        assertEquals("fcm-token-1" to "1001", device["token"] to device["user_id"].toString())

        val data = mapOf("title" to "Outbid", "message" to "Someone bid more", "type" to "Outbid", "article_id" to "1111111111")
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Someone bid more", shown.extras.getString("android.text"))

        app.newIntent(shadowOf(shown.contentIntent).savedIntent)
        ProductPage.idleUntil { "Notebook 14 Zoll, 16 GB RAM" in ProductPage.texts(app.get()) }
        assertEquals(R.id.productFragment, app.get().navController.currentDestination?.id)
        assertTrue("Notebook 14 Zoll, 16 GB RAM" in ProductPage.texts(app.get()))
    }
}
