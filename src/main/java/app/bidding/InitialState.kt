/*
 * Data-free singleton BoostContent; as a data object it gets generated equals and a readable
 * toString.
 */
package app.bidding

internal data object InitialState : BoostContent()
