/*
 * Declares the one conversion from loaded cancel-sale data into screen state.
 */
package ui.cancelsale.decline

import cancelsale2.CancelSaleData

interface DeclineCancellationUiMapper {
    fun map(cancelSaleData: CancelSaleData): DeclineCancellationUiData
}
