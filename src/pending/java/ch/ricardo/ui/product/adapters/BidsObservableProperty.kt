/*
 * Backs a bid list property: each assignment passes the old and new lists to applyDiff on the
 * adapter, with a comparison that matches two bids only when id, auctionId, status and price are
 * all equal.
 */
package ch.ricardo.ui.product.adapters

import ch.ricardo.shared.data.models.response.bid.Bid
import extensions.applyDiff
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BidsObservableProperty(initialValue: List<Bid>, private val adapter: LastBidsAdapter) :
    ObservableProperty<List<Bid>>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: List<Bid>, newValue: List<Bid>) {
        applyDiff(adapter, oldValue, newValue) { old, new ->
            old.id == new.id
                && old.auctionId == new.auctionId
                && old.status == new.status
                && old.price == new.price
        }
    }
}
