/*
 * Declares how raw fee response models are converted into domain Fees.
 */
package fee.data

import ch.ricardo.lanberel.steps.fee.data.FeeDataModels
import lanberel.fee.Fees

interface FeeDataMapper {
    fun toFees(feeData: FeeDataModels): Fees
}
