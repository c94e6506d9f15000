/*
 * Declares one suspending Retrofit POST call, marked AuthRequired, that sends a boost request body
 * and returns the raw HTTP response holding the boost model.
 */
package boost.data

import app.net.interceptor.AuthRequired
import ch.ricardo.lanberel.steps.boost.data.BoostDataModel
import ch.ricardo.lanberel.steps.boost.data.GetBoostsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BoostApi {
    @POST("selling/boosts-granular")
    @AuthRequired
    suspend fun fetchBoosts(@Body request: GetBoostsRequest): Response<BoostDataModel>
}
