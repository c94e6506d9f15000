package errormatchers

import app.error.ErrorMapper
import app.errors2.InvalidApiRequestException
import ch.ricardo.shared.api.model.ErrorModel

/**
 * Error mappers that a call passes to ApiErrorWrapper beside the app's shared ones.
 */
object ApiErrorMatcher {

    /**
     * The legacy API's errors (group "Legacy"): passed on with their code, key and message.
     */
    val LEGACY_ERROR_MATCHER: ErrorMapper = object : ErrorMapper {
        override fun matches(errorModel: ErrorModel): Boolean = errorModel.group == "Legacy"

        override fun toThrowable(errorModel: ErrorModel): Throwable =
            InvalidApiRequestException(errorModel.code, errorModel.group, errorModel.key, errorModel.message)
    }
}
