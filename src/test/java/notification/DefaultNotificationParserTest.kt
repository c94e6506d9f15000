/*
 * Feeds DefaultNotificationParser with string maps shaped like push payloads and checks the
 * notification type it returns. An article push gives a PDP type and an order push gives an order
 * detail type. A payload with no type key gives a plain default type. A payload missing a key that
 * its case requires gives null.
 */
package notification

import android.app.Application
import ch.ricardo.firebase.DefaultNotificationType
import ch.ricardo.firebase.OrderDetailNotificationType
import ch.ricardo.firebase.PDPNotificationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A push payload becomes the notification type that MainActivity routes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultNotificationParserTest {

    private val parser = DefaultNotificationParser()

    @Test
    fun articleAndOrderPushesCarryTheirTarget() {
        val outbid = parser.parse(
            mapOf("title" to "Outbid", "message" to "Bid again", "type" to "Outbid", "article_id" to "123"),
        )
        // The type string Outbid is carried along with the title, message and article id. The
        // fifth value is null for this payload.
        assertEquals(PDPNotificationType("Outbid", "Outbid", "Bid again", "123", null), outbid)
        val paid = parser.parse(
            mapOf(
                "title" to "Paid", "message" to "The buyer paid", "type" to "OrderPaid", "is_for_buyer" to "false",
                "url" to "https://www.marketplace.example/de/my-account/selling/orders?searchQuery=77",
            ),
        ) as OrderDetailNotificationType
        // The order id 77 is taken from the url's searchQuery parameter. The string "false" of
        // is_for_buyer becomes the boolean false.
        assertEquals("77", paid.orderId)
        assertEquals(false, paid.forBuyer)
    }

    @Test
    fun unknownTypesAreShownPlainAndIncompletePayloadsDropped() {
        assertEquals(DefaultNotificationType("Hi", "News"), parser.parse(mapOf("title" to "Hi", "message" to "News")))
        // An Outbid push without article_id is dropped, not shown as a plain notification.
        assertNull(parser.parse(mapOf("title" to "Outbid", "message" to "m", "type" to "Outbid")))
        // Without a title nothing is shown: the parser returns null.
        assertNull(parser.parse(mapOf("message" to "no title")))
    }
}
