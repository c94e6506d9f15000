/*
 * Fetches a fee estimate through FeeService and maps the returned model to Fees. The API call runs
 * inside apiWrapper.wrapApiError, and that whole block runs inside
 * resultWrapper.wrapToResultSuccess, which produces the Result2.
 */
package fee.data

import app.apierror.ApiErrorWrapper
import app.error3.ResultWrapper
import ch.ricardo.lanberel.steps.fee.data.EstimateFeeRequest
import money2.Currency as Money

class FeeRemoteDataSourceImpl(
    private val feeService: FeeService,
    private val feeDataMapper: FeeDataMapper,
    private val apiWrapper: ApiErrorWrapper,
    private val resultWrapper: ResultWrapper,
) : FeeRemoteDataSource {
    override suspend fun getFees(
        productTypeKey: String,
        price: Money,
    ) = resultWrapper.wrapToResultSuccess {
        // wrapApiError yields the response's FeeDataModels body; how HTTP failures are reported is
        // left to ApiErrorWrapper.
        val feeData =
            apiWrapper.wrapApiError {
                feeService.estimateFee(EstimateFeeRequest(productTypeKey, price))
            }

        feeDataMapper.toFees(feeData)
    }
}
