package pricebreakdown

/** What the price breakdown dialog breaks down: an auction's next bid, the buy-now price or a price offer. */
enum class PriceBreakdownType {
    AUCTION,
    BUY_NOW,
    PRICE_OFFER,
}
