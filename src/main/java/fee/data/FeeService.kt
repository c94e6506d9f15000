/*
 * Retrofit definition of an authenticated POST that sends an EstimateFeeRequest and gets the fee
 * data model back in a Response.
 */
package fee.data

import app.net.interceptor.AuthRequired
import ch.ricardo.lanberel.steps.fee.data.EstimateFeeRequest
import ch.ricardo.lanberel.steps.fee.data.FeeDataModels
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FeeService {
    @AuthRequired
    @POST("selling/estimate-fee")
    suspend fun estimateFee(
        @Body estimateFeeRequest: EstimateFeeRequest,
    ): Response<FeeDataModels>
}
