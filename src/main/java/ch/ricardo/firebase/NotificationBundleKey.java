/*
 * Names the string keys of notification bundle fields, each held as its lowercase key.
 */
package ch.ricardo.firebase;

public enum NotificationBundleKey {
    TITLE_KEY("title"),
    MESSAGE_KEY("message"),
    TYPE_KEY("type"),
    ARTICLE_ID_KEY("article_id"),
    SAVED_SEARCH_ID_KEY("saved_search_id"),
    PRICE_OFFER_ID_KEY("price_offer_id"),
    IS_FOR_BUYER_KEY("is_for_buyer"),
    URL_KEY("url");

    private final String value;

    NotificationBundleKey(String value) {
        this.value = value;
    }

    /**
     * Returns the key rather than the constant name, so string concatenation yields "article_id",
     * not "ARTICLE_ID_KEY".
     */
    public String toString() {
        return value;
    }
}
