/*
 * Launches the app, builds FirebaseNotificationsService directly, and feeds it tokens and
 * RemoteMessage bundles. It then checks what reaches the backend's store, the NotificationManager
 * and navigation. The first test follows a new token into push_devices and follows an outbid
 * push's content intent to the product screen. The second opens two outbid articles by link and
 * expects the notifications, the PreferencesStore flag and the badges to clear only with the last
 * one. The third sends a Guardian payload and checks that its only notification leads to
 * MFAStepUpActivity.
 */
package ch.ricardo.firebase

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import app.preferences.PreferencesStore
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.authentication.mfa.ui.stepup.MFAStepUpActivity
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import com.auth0.android.guardian.sdk.ParcelableNotification
import ch.ricardo.ui.account.settings.Screen
import ch.ricardo.ui.product.ProductPage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.koin.core.context.GlobalContext

/** From the start: the messaging service registers a new token for the signed-in user and shows an article's push, whose tap opens the article; a two-factor request's push shows only the step-up's notification. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MessagingServiceTest : AppTest() {

    @Test
    fun anArticlePushOpensTheArticleAndANewTokenIsRegistered() {
        // The controller is kept, not just its activity, so the content intent can later be
        // delivered to the same activity through newIntent.
        val app = AppHost.launch(AppHost.launcherIntent())
        app.get().findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.accountFragment
        // Sign-in starts from the account destination, so the test waits for navigation to reach
        // it first.
        Screen.idleUntil { app.get().navController.currentDestination?.id == R.id.accountFragment }
        Screen.signIn(app.get())
        val service = Robolectric.buildService(FirebaseNotificationsService::class.java).create().get()

        // Called directly, as the messaging SDK would after a token change. With a user signed in,
        // the token is expected to be stored under user 1001.
        service.onNewToken("fcm-token-1")
        Screen.idleUntil { backend.store.all("push_devices").isNotEmpty() }
        // single() also fails if the token was registered more than once.
        val device = backend.store.all("push_devices").single()
        assertEquals("fcm-token-1" to "1001", device["token"] to device["user_id"].toString())

        val data = mapOf("title" to "Outbid", "message" to "Someone bid more", "type" to "Outbid", "article_id" to "1111111111")
        // The data map becomes the message's extras. The type and article_id values are what the
        // later tap needs to open article 1111111111.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() requires exactly one notification from this push.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Someone bid more", shown.extras.getString("android.text"))

        // The content intent is delivered to the running activity, as a tap would deliver it. The
        // article's title on the product page shows that the id travelled with the intent.
        app.newIntent(shadowOf(shown.contentIntent).savedIntent)
        ProductPage.idleUntil { "Notebook 14 Zoll, 16 GB RAM" in ProductPage.texts(app.get()) }
        assertEquals(R.id.productFragment, app.get().navController.currentDestination?.id)
        assertTrue("Notebook 14 Zoll, 16 GB RAM" in ProductPage.texts(app.get()))
    }

    /** An opened article takes its outbid notification; with the last one go the flag, the bar's badge and the My biddings dot. */
    @Test
    fun anOpenedArticleTakesItsOutbidNotificationAndWithTheLastOneTheBadges() {
        // The sign-in happens before launch, so the app starts signed in.
        ProductPage.signIn(backend, "testuser", "Test1234!")
        val app = AppHost.launch(AppHost.launcherIntent())
        val service = Robolectric.buildService(FirebaseNotificationsService::class.java).create().get()
        listOf("1111111111", "3333333333").forEach { id ->
            val data = mapOf("title" to "Outbid", "message" to "Outbid on $id", "type" to "Outbid", "article_id" to id)
            service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fun shown() = shadowOf(manager).allNotifications.map { it.extras.getString("android.text") }
        val bar = app.get().findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        fun outbidFlag() = GlobalContext.get().get<PreferencesStore>().getBoolean("SHOW_OUTBID_BADGE")
        // The badge shows once both pushes are handled, and only then are the notifications
        // compared. They are sorted so the check does not depend on posting order.
        Screen.idleUntil { bar.getBadge(R.id.accountFragment)?.isVisible == true }
        assertEquals(listOf("Outbid on 1111111111", "Outbid on 3333333333"), shown().sortedBy { it })
        fun open(id: String) {
            // An article link with this app's package set opens inside the app. The article id is
            // the end of the path.
            app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/a/article-$id")).setPackage(RuntimeEnvironment.getApplication().packageName))
            // The wait ends only when the product page shows this id and its notification is gone,
            // so the checks below see the state after the cancel.
            ProductPage.idleUntil { ProductPage.page(app.get())?.originData?.articleId == id && "Outbid on $id" !in shown() }
        }

        // Another article's outbid is left: its notification, the flag and the badge stay.
        open("1111111111")
        // The other article's notification is still there, so the flag and the badge must stay.
        assertEquals(listOf("Outbid on 3333333333"), shown())
        assertTrue(outbidFlag() && bar.getBadge(R.id.accountFragment)?.isVisible == true)

        open("3333333333")
        assertEquals(emptyList<String>(), shown())
        // With the last outbid notification cancelled, the badge is expected to clear. Its update
        // is waited for rather than read at once.
        Screen.idleUntil { bar.getBadge(R.id.accountFragment)?.isVisible == false }
        assertTrue(!outbidFlag() && bar.getBadge(R.id.accountFragment)?.isVisible == false)
        bar.selectedItemId = R.id.accountFragment
        // Waiting for the username ensures the account page has bound its data before its sections
        // are inspected.
        Screen.idleUntil { app.get().findViewById<TextView>(R.id.username)?.text?.toString() == "testuser" }
        // The account page is the primary navigation fragment of homeNavHost's child manager. The
        // cast fails if another destination is on top.
        val account = app.get().supportFragmentManager.findFragmentById(R.id.homeNavHost)!!.childFragmentManager.primaryNavigationFragment as AccountFragment
        // The first section's left icon is the My biddings dot, and it must be hidden once no
        // outbid notification remains.
        assertTrue(!account.sectionsBinding!!.sectionFirst.binding.leftIcon.isShown)
    }

    @Test
    fun aTwoFactorPushShowsOnlyTheStepUpNotification() {
        AppHost.launch(AppHost.launcherIntent())
        val service = Robolectric.buildService(FirebaseNotificationsService::class.java).create().get()
        // The Guardian service's payload, with a title and message that the app's own parser would also take.
        val data = mapOf("sh" to "signin.marketplace.example", "dai" to "dev_1", "txtkn" to "tx-1", "c" to "Firefox",
            "d" to "2030-01-05T10:00:00.000Z", "title" to "Sign-in", "message" to "Approve it?")
        // Keys sh, dai, txtkn, c and d form the Guardian payload. The title and message beside
        // them would also suit the app's own parser, yet only the step-up notification may result.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also checks that the app's own notification was not posted alongside the
        // step-up one.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(MFAStepUpActivity::class.java.name, tap.component?.className)
        // The extra must equal a notification built from dai, txtkn and d. The constructor's other
        // parameters keep their defaults in the expected value.
        assertEquals(ParcelableNotification("dev_1", "tx-1", date = "2030-01-05T10:00:00.000Z"), tap.getParcelableExtra<ParcelableNotification>("notification-key"))
    }
}
