package cancellation

import java.time.OffsetDateTime

/**
 * The defaults stand for absent data: UNKNOWN status, empty strings and null dates.
 */
data class CancellationDomainModel(
    val status: CancellationStatus = CancellationStatus.UNKNOWN,
    val reason: String = "",
    val expiryDate: OffsetDateTime? = null,
    val createdDateTime: OffsetDateTime? = null,
    val updatedAt: OffsetDateTime? = null,
    val sellerDescription: String = "",
    val buyerDescription: String = ""
)
