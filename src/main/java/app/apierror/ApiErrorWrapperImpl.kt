/*
 * Runs the given suspend block. On success it returns the body, or true for empty-body calls;
 * otherwise it throws the exception that toApiException builds. Both interface methods fix the
 * error type to ErrorModel and pass a mapper that returns null, so failures fall through to the
 * ErrorMapper list. toApiException parses the error body with Moshi and tries the custom mapper
 * first. Next comes the first ErrorMapper whose matches accepts the model, and last an
 * InvalidApiRequestException. An HTTP 500 throws NoMessageIoException before any parsing.
 */
package app.apierror

import app.error.ErrorMapper
import app.errors2.InvalidApiRequestException
import app.errors2.NoMessageIoException
import ch.ricardo.shared.api.model.ErrorModel
import com.squareup.moshi.Moshi
import kotlin.reflect.KClass
import retrofit2.Response

class ApiErrorWrapperImpl(
    private val moshi: Moshi,
) : ApiErrorWrapper {

    override suspend fun <T> wrapApiError(errorMappers: List<ErrorMapper>, block: suspend () -> Response<T>): T {
        return wrapApiError(
            errorType = ErrorModel::class,
            errorMapper = { null },
            errorMappers = errorMappers,
            block = block,
        )
    }

    override suspend fun validateEmptyBody(
        errorMappers: List<ErrorMapper>,
        block: suspend () -> Response<Unit>
    ): Boolean {
        return wrapEmptyBodyApiCall(
            errorType = ErrorModel::class,
            errorMapper = { null },
            errorMappers = errorMappers,
            block = block
        )
    }

    /**
     * Returns the exception for the caller to throw, except for a 500 with an error body, where it
     * throws itself. A missing error body, or one Moshi parses to null, gives a generic Exception.
     */
    @Throws(NoMessageIoException::class)
    fun <T, E : Any> toApiException(
        errorType: KClass<E>,
        errorMapper: (E) -> Throwable?,
        errorMappers: List<ErrorMapper>,
        response: Response<T>
    ): Throwable {
        val errorBody = response.errorBody()
        return if (errorBody != null) {
            // An HTTP 500 is reported without parsing the error body
            if (response.code() == 500) {
                throw NoMessageIoException
            }
            val errorCodeModel = moshi.adapter(errorType.java).fromJson(errorBody.source())
            return errorCodeModel?.let(errorMapper) ?: run {
                (errorCodeModel as? ErrorModel)?.let { errorModel ->
                    val matchingMapper = errorMappers.firstOrNull { it.matches(errorModel) }
                    if (matchingMapper != null) {
                        matchingMapper.toThrowable(errorModel)
                    } else {
                        InvalidApiRequestException(
                            code = errorModel.code,
                            group = errorModel.group,
                            key = errorModel.key,
                            message = errorModel.message,
                        )
                    }
                } ?: Exception("Unknown API exception")
            }
        } else Exception("Unknown API exception")
    }

    suspend fun <T, E : Any> wrapApiError(
        errorType: KClass<E>,
        errorMapper: (E) -> Throwable?,
        errorMappers: List<ErrorMapper>,
        block: suspend () -> Response<T>,
    ): T {
        val response = block()
        // A successful response with a null body still goes to toApiException; its error body is
        // null, so the result is the generic Exception.
        return if (response.isSuccessful && response.body() != null) {
            response.body()!!
        } else {
            throw toApiException(errorType, errorMapper, errorMappers, response)
        }
    }

    suspend fun <E : Any> wrapEmptyBodyApiCall(
        errorType: KClass<E>,
        errorMapper: (E) -> Throwable?,
        errorMappers: List<ErrorMapper>,
        block: suspend () -> Response<Unit>,
    ): Boolean {
        val response = block()
        // An empty body counts as success here, so this only ever returns true, and failures
        // throw.
        return if (response.isSuccessful) {
            response.isSuccessful
        } else {
            throw toApiException(errorType, errorMapper, errorMappers, response)
        }
    }
}
