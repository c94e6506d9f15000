/*
 * Keeps one wrapper and one error-mapper list, both resolved from Koin, so callers can wrap
 * Retrofit calls without passing mappers.
 */
package app.apierror

import app.error.ErrorMapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import retrofit2.Response

object ErrorHandlerRegistry : KoinComponent {
    /**
     * Fetched only on first use, under a lock.
     */
    private val wrapperLazy = lazy<ApiErrorWrapper>(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Resolved as soon as the object initializes, so these three named definitions must already be
     * registered; their order sets mapper priority.
     */
    val errorHandlers: List<ErrorMapper> = listOf(
        get<ErrorMapper>(named("bid_error_handler")),
        get<ErrorMapper>(named("address_error_handler")),
        get<ErrorMapper>(named("payment_error_handler")),
    )

    /** The wrapper itself, for the calls that answer no body (validateEmptyBody). */
    val wrapper: ApiErrorWrapper get() = wrapperLazy.value

    suspend fun <T> wrapApiCall(block: suspend () -> Response<T>): T = wrapperLazy.value.wrapApiError(
        errorMappers = errorHandlers,
        block = block,
    )
}
