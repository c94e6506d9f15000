/*
 * Contract for turning a price, its fees and a fee type into parameterised display text.
 */
package fees

import ch.ricardo.shared.ui.model.TextModel
import lanberel.fee.FeeType
import lanberel.fee.Fees
import money2.Currency as Money

interface FeeTextFormatter {
    fun format(price: Money?, fees: Fees, feeType: FeeType): TextModel.WithParams
}
