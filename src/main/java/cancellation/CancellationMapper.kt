package cancellation

import app.order.db.CancellationDataModel

interface CancellationMapper {
    /**
     * In CancellationMapperImpl, null input maps to null and anything else maps to non-null.
     */
    fun map(dataModel: CancellationDataModel?): CancellationDomainModel?
}
