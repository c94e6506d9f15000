package cancellation

import app.order.db.CancellationDataModel
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

class CancellationMapperImpl : CancellationMapper {
    override fun map(dataModel: CancellationDataModel?): CancellationDomainModel? {
        if (dataModel == null) return null

        // Unrecognized status strings become UNKNOWN, and null text fields become empty strings.
        return CancellationDomainModel(
            status = CancellationStatus.fromValue(dataModel.status) ?: CancellationStatus.UNKNOWN,
            reason = dataModel.reason ?: "",
            expiryDate = dataModel.expiry_date.parseDate(),
            createdDateTime = dataModel.creation_date.parseDate(),
            updatedAt = dataModel.updated_at.parseDate(),
            sellerDescription = dataModel.seller_description ?: "",
            buyerDescription = dataModel.buyer_description ?: ""
        )
    }

    /**
     * Null or unparseable text yields null instead of throwing; it must be an ISO-8601 date-time
     * with an offset.
     */
    private fun String?.parseDate(): OffsetDateTime? {
        return this?.let {
            try {
                OffsetDateTime.parse(it)
            } catch (e: DateTimeParseException) {
                null
            }
        }
    }
}
