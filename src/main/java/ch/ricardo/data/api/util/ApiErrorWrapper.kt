package ch.ricardo.data.api.util

import app.apierror.ApiErrorWrapperImpl
import ch.ricardo.data.exceptions.InvalidApiRequestException
import ch.ricardo.data.models.ErrorModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Response

/**
 * How the ch.ricardo.data repositories call the API (written from their calls): the body of a successful response,
 * else the error body as their InvalidApiRequestException. It runs through app.apierror.ApiErrorWrapperImpl with
 * this layer's ErrorModel; a 500 ends as NoMessageIoException there.
 */
object ApiErrorWrapper : KoinComponent {

    private val wrapper by lazy { ApiErrorWrapperImpl(get()) }

    private val toException: (ErrorModel) -> Throwable = { InvalidApiRequestException(it.code, it.group, it.key, it.message) }

    val instance: ApiErrorWrapper
        get() = this

    suspend fun <T> wrapApiError(block: suspend () -> Response<T>): T =
        wrapper.wrapApiError(ErrorModel::class, toException, emptyList(), block)

    /**
     * For calls without a body: true on success, else the error as in wrapApiError.
     */
    suspend fun wrapEmptyBodyApiCall(block: suspend () -> Response<Unit>): Boolean =
        wrapper.wrapEmptyBodyApiCall(ErrorModel::class, toException, emptyList(), block)

    suspend fun <T> call(block: suspend () -> Response<T>): T = wrapApiError(block)

    suspend fun <T> execute(block: suspend () -> Response<T>): T = wrapApiError(block)

    suspend fun <T> wrapCall(block: suspend () -> Response<T>): T = wrapApiError(block)

    suspend fun callWithoutResult(block: suspend () -> Response<Unit>): Boolean = wrapEmptyBodyApiCall(block)
}
