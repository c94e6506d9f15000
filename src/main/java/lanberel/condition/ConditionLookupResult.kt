package lanberel.condition

import app.common2.ApiErrorBody

/**
 * Errors returned when reading or updating the listing's condition.
 */
sealed interface ConditionLookupResult : ApiErrorBody {
    data object NoConditionFound : ConditionLookupResult
    /**
     * Returned by setCondition when the listing is not in progress.
     */
    data object NoLanbeRel : ConditionLookupResult
}
