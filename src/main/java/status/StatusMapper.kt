/*
 * Converts order statuses between domain and UI models; either direction may return null.
 */
package status

import orders.OrderStatusDomainModel

interface StatusMapper {
    fun toStatus(domain: OrderStatusDomainModel): StatusUiModel?
    fun toDomain(uiModel: StatusUiModel): OrderStatusDomainModel?
}
