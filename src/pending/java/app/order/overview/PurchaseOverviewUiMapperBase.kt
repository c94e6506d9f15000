/*
 * Builds the overview success state in one final method and leaves each section's content to
 * subclasses through abstract builders. The shipping method decides which address is passed on and
 * whether the seller's message is kept.
 */
package app.order.overview

import com.qxl.Client.R
import order.detail.OrderAddressDomainModel
import order.detail.OrderDetailEnrichmentDomainModel

abstract class PurchaseOverviewUiMapperBase : PurchaseOverviewUiMapper {

  final override fun buildSuccessState(enrichment: OrderDetailEnrichmentDomainModel): OverviewState.SuccessState {
    val shippingMethod = enrichment.shippingMethodId
    // Delivery orders use the shipping address, others the pickup address, and either may be null.
    val deliveryAddress: OrderAddressDomainModel? = when(shippingMethod.isDelivery){
      true -> enrichment.shippingAddress
      false -> enrichment.pickupAddress
    }
    // Non-delivery orders get an empty message, so the custom message builder receives empty text.
    val sellerMessage = if (shippingMethod.isDelivery) enrichment.sellerMessage else ""
    // When the method gives no location resource, the shipping section falls back to the
    // described-method string, and the overall title stays at its default.
    return OverviewState.SuccessState(
      priceSectionModel = buildPriceModel(enrichment),
      shippingMethodModel = ShippingSectionMethodModel(
        title = R.string.OrderDetailsPage_Overview_DeliveryMethod,
        shippingMethod = shippingMethod.toStringLocationRes() ?: R.string.Shipping_Method_Described
      ),
      addressModel = buildAddressModel(deliveryAddress, enrichment),
      otherPartyModel = buildOtherPartyModel(enrichment),
      saleSectionModel = buildSaleModel(enrichment),
      customMessageModel = buildCustomMessageModel(sellerMessage)
    )
  }

  abstract fun buildCustomMessageModel(sellerMessage: String): SellerMessageSectionModel

  abstract fun buildSaleModel(enrichment: OrderDetailEnrichmentDomainModel): SaleSectionModel

  abstract fun buildOtherPartyModel(enrichment: OrderDetailEnrichmentDomainModel): OtherPartySectionModel?

  abstract fun buildAddressModel(deliveryAddress: OrderAddressDomainModel?, enrichment: OrderDetailEnrichmentDomainModel): PurchaseOverviewAddressSectionModel?

  abstract fun buildPriceModel(enrichment: OrderDetailEnrichmentDomainModel): PriceSectionUiModel

}
