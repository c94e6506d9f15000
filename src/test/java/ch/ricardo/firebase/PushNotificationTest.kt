/*
 * Tests, under Robolectric with a bare Application, the push notification path from payload to app
 * code. A push payload is parsed into a notification type. A dismissal broadcast reaches the
 * delete receiver and is reported to analytics. A token refresh turns a server rejection into an
 * error result. Tests that need injection start their own Koin container, and tearDown stops it
 * after each test, so no container carries over between tests.
 */
package ch.ricardo.firebase

import analytics2.AdEventSink
import android.app.Application
import android.content.Intent
import android.os.Looper
import app.analytics4.AnalyticsEvent
import app.analytics4.NotificationTypeParameter
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.NamedEntry
import app.analytics5.NamedItem
import app.analytics5.NamedKey
import app.analytics5.NamedScreen
import app.apierror.ApiErrorWrapper
import app.apierror.ApiErrorWrapperImpl
import app.common2.Result2
import app.error.BidErrorMapper
import app.error.ErrorMapper
import app.error.LogisticsInvalidAddressErrorMapper
import app.error.OrderAlreadyPaidErrorMapper
import app.error3.CommonResultWrapper
import app.notifications2.FcmPushNotificationTokenRepository
import app.notifications2.NotificationApi
import app.notifications2.PushTokenLocalDatasource
import app.notifications2.PushTokenRepositoryImpl
import app.tracking.ErrorReporter
import app.user.UserSession
import ch.ricardo.util.broadcastReceiver.NotificationDeleteBroadcastReceiver
import com.squareup.moshi.Moshi
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import notification.DefaultNotificationParser
import notification.PushKey
import notification.ZenvotoNotificationParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import okhttp3.ResponseBody.Companion.toResponseBody
import promo.NotificationTypeParser
import retrofit2.Response

/** A push payload becomes the notification type that the tap intent carries; a dismissal is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationTest {

    /**
     * Built directly with both parsers in a list, without Koin, so the first test runs without any
     * container.
     */
    private val parser = NotificationTypeParser(listOf(ZenvotoNotificationParser(Moshi.Builder().build()), DefaultNotificationParser()))

    /**
     * Without stopKoin, the next test's startKoin would meet a container that is already running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun anArticlePushParsesToItsArticleAndAPushWithoutItsIdIsDropped() {
        val outbid = mapOf("title" to "Outbid", "message" to "Someone bid more", "type" to "Outbid", "article_id" to "1234")
        val type = parser.parse(outbid) as PDPNotificationType
        assertEquals("1234", type.articleId)
        assertEquals(PushNotificationType.OUTBID.toString(), type.type)
        // The same payload minus article_id gives null: a PDP push without its article is dropped,
        // not built with an empty id.
        assertNull(parser.parse(outbid - "article_id"))
    }

    @Test
    fun aDismissedNotificationIsReportedWithItsArticle() {
        // Collects every reportEvent call as entry to payload; reportSimpleEvent does nothing, so
        // only reportEvent calls appear here.
        val events = mutableListOf<Pair<NamedEntry, Map<NamedKey, Any>>>()
        startKoin {
            modules(module {
                single<AdEventSink> {
                    object : AdEventSink {
                        override fun reportSimpleEvent(entry: NamedEntry, activity: Activity2, item: NamedItem, screen: NamedScreen, payload: Map<NamedKey, Any>) = Unit
                        override fun reportEvent(hitKind: HitKind, entry: NamedEntry, activity: Activity2, item: NamedItem, screen: NamedScreen, payload: Map<NamedKey, Any>, intValue: Map<NamedKey, Int?>, metricData: Map<NamedKey, String>, doubleValue: Map<NamedKey, Double>, booleanValue: Map<NamedKey, Boolean>) {
                            events += entry to payload
                        }
                    }
                }
            })
        }
        // The delete receiver resolves its AdEventSink from the Koin container started above, so
        // that container must exist before the broadcast is sent.
        val context = RuntimeEnvironment.getApplication()
        val type = PDPNotificationType("Outbid", "Outbid", "Someone bid more", "1234", null)
        // The delete intent as the messaging service builds it.
        context.sendBroadcast(Intent(context, NotificationDeleteBroadcastReceiver::class.java).apply {
            action = "ch.ricardo.action.NOTIFICATION_DELETE"
            putExtra(PushKey.NOTIFICATION_TYPE_KEY.toString(), type)
        })
        // The broadcast is delivered through the main looper. Idling the looper runs the receiver
        // before the assertion; without it, events would still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one event is expected. Its payload pairs the notification type "Outbid" with the
        // article id "1234" from the extra.
        assertEquals(listOf(AnalyticsEvent.NotificationDismissed to mapOf(NotificationTypeParameter.NotificationType to "Outbid", ItemDimension.ProductId to "1234")), events)
    }

    @Test
    fun aTokenRegistrationTheServerRejectsIsAnError() {
        startKoin {
            modules(module {
                // Only the error-handling pieces are registered: a Moshi-based API error wrapper
                // and one ErrorMapper under each of the three qualifier names.
                single<ApiErrorWrapper> { ApiErrorWrapperImpl(Moshi.Builder().build()) }
                single<ErrorMapper>(named("bid_error_handler")) { BidErrorMapper() }
                single<ErrorMapper>(named("address_error_handler")) { LogisticsInvalidAddressErrorMapper() }
                single<ErrorMapper>(named("payment_error_handler")) { OrderAlreadyPaidErrorMapper() }
            })
        }
        // A signed-in session, and a server that answers the registration with 500.
        val session = fake<UserSession> { "session-token" }
        // Every NotificationApi call, suspend or not, returns at once a 500 Response with an empty
        // body.
        val api = fake<NotificationApi> { Response.error<Unit>(500, "".toResponseBody()) }
        // A stored push token is always present, so the refresh reaches the API call instead of
        // stopping for a missing token; saves are discarded.
        val local = object : PushTokenLocalDatasource {
            override fun saveToken(token: String) = Unit
            override fun getToken() = "push-token"
        }
        val repository = FcmPushNotificationTokenRepository(PushTokenRepositoryImpl(session, api), local,
            CommonResultWrapper(RuntimeEnvironment.getApplication(), ErrorReporter()))
        // refreshToken is a suspend call, so runBlocking is used. The test checks only that the
        // result is Result2.Error, not which error it carries.
        assertTrue(runBlocking { repository.refreshToken("1001", "device-1") } is Result2.Error)
    }

    /** An interface whose every call answers [answer]'s value (a suspend call's too, at once). */
    private inline fun <reified T> fake(crossinline answer: () -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> answer() } as T
}
