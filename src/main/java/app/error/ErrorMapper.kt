/*
 * Mappers decide applicability with matches, then build the exception with toThrowable.
 */
package app.error

import ch.ricardo.shared.api.model.ErrorModel

interface ErrorMapper {
    fun matches(errorModel: ErrorModel): Boolean
    fun toThrowable(errorModel: ErrorModel): Throwable
}
