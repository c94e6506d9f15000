/*
 * Copies the fee response fields one to one into Fees, renaming the rate and cap fields without
 * converting any values.
 */
package fee.data

import ch.ricardo.lanberel.steps.fee.data.FeeDataModels
import lanberel.fee.Fees

class FeeDataMapperImpl : FeeDataMapper {
    override fun toFees(feeData: FeeDataModels) =
        with(feeData) {
            // minCap and maxCap become the cent bounds, and totalFee passes through unchanged.
            Fees(
                feeRatePerTenThousand = normalFeeRatePerTenThousand,
                minFeeCents = minCap,
                maxFeeCents = maxCap,
                totalFee = totalFee,
            )
        }
}
