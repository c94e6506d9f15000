/*
 * Shared contract for bid screen states, exposing delivery options and a list-expansion flag.
 */
package app.bidding

interface BidState {
    val deliveryOptions: DeliveryOptions
    val expandList: Boolean
}
