/*
 * Contract for turning an order enrichment into the overview success state and its title.
 */
package app.order.overview

import order.detail.OrderDetailEnrichmentDomainModel

interface PurchaseOverviewUiMapper {
  fun buildSuccessState(enrichment: OrderDetailEnrichmentDomainModel): OverviewState.SuccessState
  fun getTitleResId(): Int
}
