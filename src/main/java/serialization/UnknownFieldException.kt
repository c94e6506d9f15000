package serialization

import kotlinx.serialization.SerializationException

/**
 * Exception that signals an unknown field index.
 */
class UnknownFieldException(index: Int) : SerializationException(
    "An unknown field for index $index"
)
