/*
 * Declares how a response Bid becomes its parcel form and how BidArgs become the OfferData request
 * model.
 */
package app.mapping

import app.bidding.OfferData
import ch.ricardo.shared.data.models.BidArgs
import ch.ricardo.shared.data.models.BidParcel
import ch.ricardo.shared.data.models.response.bid.Bid

interface BidMapper {

    fun toBidParcel(bid: Bid): BidParcel

    fun toBidRequest(args: BidArgs): OfferData
}
