/*
 * Declares how a Retrofit call is run so that any failed response ends as a thrown exception, with
 * optional error mappers.
 */
package app.apierror

import app.error.ErrorMapper
import retrofit2.Response

interface ApiErrorWrapper {
    suspend fun validateEmptyBody(errorMappers: List<ErrorMapper> = emptyList(), block: suspend () -> Response<Unit>): Boolean

    suspend fun <T> wrapApiError(errorMappers: List<ErrorMapper> = emptyList(), block: suspend () -> Response<T>): T
}
