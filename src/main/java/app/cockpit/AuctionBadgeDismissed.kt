/*
 * Singleton tab event signalling that the auction-ending badge was dismissed.
 */
package app.cockpit

object AuctionBadgeDismissed : CockpitTabEvent()
