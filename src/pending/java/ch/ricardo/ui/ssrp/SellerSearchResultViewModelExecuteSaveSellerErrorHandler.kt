/*
 * Handles failures from the save-seller flow. A SaveSellerException shows an add or remove error
 * message and emits the matching event, chosen by the current saved flag. Any other throwable goes
 * to the model's generic handleError.
 */
package ch.ricardo.ui.ssrp

import ch.ricardo.data.exceptions.SaveSellerException

import com.qxl.Client.R

import savedseller.ConsumableEvent
import savedseller.SaveSellerState

class SellerSearchResultViewModelExecuteSaveSellerErrorHandler(
    private val model: SellerSearchResultViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        when (it) {
            is SaveSellerException -> {
                // A call that fails in executeSaveSeller leaves isSaved unchanged, so true here
                // means the removal failed.
                if (model.sellerState().isSaved) {
                    model.showErrorMessage(R.string.Seller_RemoveSeller_Error)
                    model.saveSellerEvent.setValue(ConsumableEvent(SaveSellerState.RemoveError))
                } else {
                    model.showErrorMessage(R.string.Seller_AddSeller_Error)
                    model.saveSellerEvent.setValue(ConsumableEvent(SaveSellerState.AddError))
                }
            }

            else -> {
                model.handleError(it)
            }
        }
    }
}
