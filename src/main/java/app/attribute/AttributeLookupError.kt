/*
 * Enumerates attribute lookup failures as singleton objects, each usable as an API error body.
 */
package app.attribute

import app.common2.ApiErrorBody

sealed interface AttributeLookupError : ApiErrorBody {
    data object NoLanbeRel : AttributeLookupError
    data object MissingProductType : AttributeLookupError
    data object AttributeNotFound : AttributeLookupError
}
