/*
 * Declares the two decision values for a price offer, accepted or rejected.
 */
package ch.ricardo.data.models.request.priceOffer;

public enum PriceOfferDecision {
    ACCEPTED,
    REJECTED
}
