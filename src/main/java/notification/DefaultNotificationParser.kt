/*
 * Turns a flat push payload map into a notification model chosen by its type string. Title and
 * message must both be present and non-blank. The type then selects an article, saved-search,
 * order or plain notification, and a missing required id gives null. canParse only checks that the
 * message key is present, so parse can still return null for a map that canParse accepted.
 */
package notification

import android.net.Uri
import ch.ricardo.firebase.CockpitNotificationType
import ch.ricardo.firebase.DefaultNotificationType
import ch.ricardo.firebase.NotificationType
import ch.ricardo.firebase.OrderDetailNotificationType
import ch.ricardo.firebase.PDPNotificationType
import ch.ricardo.firebase.PushNotificationType as PushType

class DefaultNotificationParser : NotificationParser {
    override fun parse(data: Map<String, String>): NotificationType? {
        val title = data[PushKey.TITLE_KEY.toString()]
        val message = data[PushKey.MESSAGE_KEY.toString()]
        val type = data[PushKey.TYPE_KEY.toString()]
        val articleId = data[PushKey.ARTICLE_ID_KEY.toString()]
        val savedSearchId = data[PushKey.SAVED_SEARCH_ID_KEY.toString()]
        val priceOfferId = data[PushKey.PRICE_OFFER_ID_KEY.toString()]
        // String?.toBoolean() is true only for "true", ignoring case, so a missing key, "1" or
        // "yes" all give false.
        val isForBuyer = data[PushKey.IS_FOR_BUYER_KEY.toString()].toBoolean()
        val url = data[PushKey.URL_KEY.toString()]

        // A blank title or message, such as "  ", rejects the whole payload before the type is
        // looked at.
        if (title !== null && title.isNotBlank() && message !== null && message.isNotBlank()) {
            when {
                // A null or unknown type matches no branch and falls through to
                // DefaultNotificationType, so a payload with only a title and a message still
                // yields a notification.
                type == PushType.OUTBID.toString() ||
                    type == PushType.ITEM_WON.toString() ||
                    type == PushType.ITEM_SOLD.toString() ||
                    type == PushType.BID_RECEIVED.toString() ||
                    type == PushType.QUESTION_ASKED.toString() ||
                    type == PushType.ANSWER_RECEIVED.toString() ||
                    type == PushType.WATCHLIST_REMINDER.toString() ||
                    type == PushType.SECOND_CHANCE.toString() ||
                    type == PushType.PRICE_REDUCTION.toString() ||
                    type == PushType.PRICE_OFFER.toString() -> {
                    // The article id is required, but the price offer id may stay null and is
                    // passed along as it is.
                    if (articleId != null) {
                        return PDPNotificationType(
                            type = type,
                            title = title,
                            message = message,
                            articleId = articleId,
                            priceOfferId = priceOfferId,
                        )
                    } else {
                        return null
                    }
                }
                (type == PushType.SAVED_SEARCH.toString()) -> {
                    // The SAVED_SEARCH type without a saved_search_id gives null rather than a
                    // default notification.
                    if (savedSearchId != null) {
                        return CockpitNotificationType(
                            type = type,
                            title = title,
                            message = message,
                            savedSearchId = savedSearchId,
                        )
                    } else {
                        return null
                    }
                }
                (
                    (type == PushType.ORDER_SHIPPED.toString()) ||
                        (type == PushType.ORDER_PAID.toString()) ||
                        (type == PushType.ORDER_FEEDBACK.toString()) ||
                        (type == PushType.ORDER_PAID_MONEY_GUARD.toString())
                    ) -> {
                    val orderId = url
                        ?.let { Uri.parse(it) }
                        ?.getQueryParameter("searchQuery")
                    if (orderId != null) {
                        return OrderDetailNotificationType(
                            type = type,
                            title = title,
                            message = message,
                            orderId = orderId,
                            forBuyer = isForBuyer,
                        )
                    } else {
                        return null
                    }
                }
                else ->
                    return DefaultNotificationType(
                        title = title,
                        message = message,
                    )
            }
        } else {
            return null
        }
    }

    /**
     * This only tests for the key, so an empty or blank message still counts as parseable here.
     */
    override fun canParse(data: Map<String, String>): Boolean {
        return data.containsKey(PushKey.MESSAGE_KEY.toString())
    }
}
