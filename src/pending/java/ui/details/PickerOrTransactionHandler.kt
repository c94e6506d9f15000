/*
 * Two callbacks for the order detail screen. One reacts to bottom-sheet value changes by
 * cancelling an open file chooser; the other writes an article and its customer into the order
 * database. The sheet handler shares the picker state and callback with the picker handlers, and
 * it records HIDDEN so it acts once per hide. The writer upserts the article fields from
 * ArticleDataModel, then upserts the customer only when one is present.
 */
package ui.details

import android.net.Uri
import android.webkit.ValueCallback
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.PickerState
import androidx.compose.material.ModalBottomSheetValue
import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel
import mapper.payment.PriceOfferDetails
import orderstore.TransactionManager

// Hiding the sheet while the picker is shown cancels the pending file chooser request.
class SheetValueChangeHandler(
    private val pickerShown: MutableState<PickerState>,
    private val imagePickerCallback: State<ValueCallback<Array<Uri>>?>
) : Function1<ModalBottomSheetValue, Boolean> {
    override fun invoke(sheetValue: ModalBottomSheetValue): Boolean {
        if (sheetValue == ModalBottomSheetValue.Hidden) {
            val hidden = PickerState.HIDDEN
            // Already HIDDEN means the callback was handled; for example, a second Hidden value
            // does nothing.
            if (pickerShown.value != hidden) {
                imagePickerCallback.value?.onReceiveValue(null)
                pickerShown.value = hidden
            }
        }
        // Returns true for every value, Hidden included.
        return true
    }
}

class PickerOrTransactionHandler(
    private val transactionManager: TransactionManager, private val model: ArticleDataModel
) : Function1<o8.o_2, Unit> {
    override fun invoke(transaction: o8.o_2) {
        // Writes the article row first. paymentOrder is stored as its raw value, and isSecured is
        // true only when the status equals SECURED.
        transactionManager.orderDatabaseHolder.article.upsert(
            articleId = model.id,
            sellerBuyer = model.sellerBuyer,
            appUid = model.appUid,
            description = model.description,
            groupId1 = model.groupId1,
            groupId2 = model.groupId2,
            state = model.state,
            quantity = model.quantity,
            createdAt = model.createdAt,
            deliveryDate = model.deliveryDate,
            endDate = model.endDate,
            paymentOrder = model.paymentOrder.raw,
            paymentState = model.paymentState,
            buyerHasPaid = model.buyerHasPaid,
            isActive = model.isActive,
            price = model.price,
            isSecured = model.isSecuredWithJusticePay.status == PriceOfferDetails.SECURED
        );
        val customer = model.customer
        // Writes the customer row only when a customer is present, keyed by the article id.
        if (customer != null) {
            transactionManager.orderDatabaseHolder.customer.upsert(
                id = model.id,
                email = customer.email,
                type = customer.type,
                numberOfOffers = customer.numberOfOffers,
                mail = customer.mail,
                mailOrJustizPay = customer.mailOrJustizPay,
                sellerDescription = customer.sellerDescription,
                buyerDescription = customer.buyerDescription
            )
        }
    }
}
