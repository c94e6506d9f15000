package app.bidding

/**
 * A state of the bid dialog: initial, first or follow-up bid, outbid, offline, error, maximum bid or success.
 * Written from the states that extend it.
 */
sealed class BoostContent
