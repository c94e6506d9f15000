/*
 * Data-less bid action; as a data object, its toString gives its name.
 */
package app.bidding

data object ShowSettingsDialog : BidAction()
