/*
 * Keys of the default push payload, where toString returns the raw key used for map lookups.
 */
package notification

enum class PushKey(private val value: String) {
    TITLE_KEY("title"),
    MESSAGE_KEY("message"),
    TYPE_KEY("type"),
    ARTICLE_ID_KEY("article_id"),
    SAVED_SEARCH_ID_KEY("saved_search_id"),
    PRICE_OFFER_ID_KEY("price_offer_id"),
    IS_FOR_BUYER_KEY("is_for_buyer"),
    URL_KEY("url"),
    NOTIFICATION_TYPE_KEY("notification_type"),
    ;

    override fun toString() = value
}
