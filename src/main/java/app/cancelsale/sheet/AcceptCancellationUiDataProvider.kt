/*
 * Maps a CancelSaleData into the AcceptCancellationUiData the sheet renders.
 */
package app.cancelsale.sheet

import cancelsale2.CancelSaleData

interface AcceptCancellationUiDataProvider {

    fun createUiData(cancelSaleData: CancelSaleData): AcceptCancellationUiData

}
