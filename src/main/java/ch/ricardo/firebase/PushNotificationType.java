/*
 * Lists push notification types, each paired with its string value; toString returns that value
 * instead of the constant name.
 */
package ch.ricardo.firebase;

public enum PushNotificationType {
    OUTBID("Outbid"),
    WATCHLIST_REMINDER("WatchlistReminder"),
    ITEM_WON("ItemWon"),
    BID_RECEIVED("BidReceived"),
    ITEM_SOLD("ItemSold"),
    ZENVOTO_PROMO("ZenvotoPromo"),
    QUESTION_ASKED("QuestionAsked"),
    ANSWER_RECEIVED("AnswerReceived"),
    SAVED_SEARCH("SavedSearch"),
    SECOND_CHANCE("SecondChance"),
    PRICE_REDUCTION("PriceReduction"),
    ORDER_PAID("OrderPaid"),
    ORDER_SHIPPED("OrderShipped"),
    ORDER_FEEDBACK("OrderFeedback"),
    ORDER_PAID_MONEY_GUARD("OrderPaidMoneyGuard"),
    DEFAULT("Default"),
    /**
     * The string differs from the constant name here: PRICE_OFFER prints as "PriceOfferReceived".
     */
    PRICE_OFFER("PriceOfferReceived");

    private final String value;

    PushNotificationType(String value) {
        this.value = value;
    }

    /**
     * Overrides the default Enum.toString, so name() is still needed to get the constant name such
     * as ORDER_PAID.
     */
    public String toString() {
        return value;
    }
}
