/*
 * Toggles the bookmark for the seller being searched. A saved seller is removed by its stored id,
 * and state, tracking and the event change only on success. Otherwise the seller is saved by
 * nickname.
 */
package ch.ricardo.ui.ssrp

import savedseller.ConsumableEvent
import savedseller.SaveSellerState

import tracking.TrackingEvent

suspend fun SellerSearchResultViewModel.executeSaveSeller() {
    if (sellerState().isSaved) {
        val success = bookmarkInteractor.removeSeller(sellerState().savedSellerId)

        if (success) {
            sellerState().isSaved = false
            trackSellerEvent(TrackingEvent.SellerRemoved)
            saveSellerEvent.setValue(ConsumableEvent(SaveSellerState.Removed))
        }
    } else {
        val result = bookmarkInteractor.saveSeller(getSellerNicknameOrEmpty())

        // The returned id is stored so a later removal can pass it to removeSeller.
        sellerState().isSaved = true
        sellerState().updateSavedSellerId(result.id)
        trackSellerEvent(TrackingEvent.SellerSaved)
        saveSellerEvent.setValue(ConsumableEvent(SaveSellerState.Added))
    }
}
