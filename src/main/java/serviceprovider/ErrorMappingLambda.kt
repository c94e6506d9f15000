package serviceprovider

import errors2.ApiError
import errors2.ErrorMapper
import evverix.KmpException

// API errors go through the mapper; anything else, or an unmapped error, is returned as is
public fun KmpException.mapErrorValue(errorMapper: ErrorMapper?): KmpException =
    when (val originalError = this) {
        is ApiError -> {
            val mappedError = errorMapper?.map(originalError.error)
            // Without a mapper, the original ApiError is returned unchanged.
            if (mappedError == null) {
                this
            } else {
                mappedError
            }
        }

        else -> this
    }
