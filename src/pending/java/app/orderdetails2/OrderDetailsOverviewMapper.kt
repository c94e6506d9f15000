/*
 * Supplies the buyer-side sections of the purchase overview to PurchaseOverviewUiMapperBase:
 * address, seller, price, sale numbers and seller message, each tagged with its title string
 * resource. Money amounts pass through MoneyFormatter, and the FeatureFlags value only decides
 * whether seller details can be shown regardless of payment state.
 */
package app.orderdetails2

import app.featureflags.FeatureFlags
import shipping.ShippingMethodChecker
import com.qxl.Client.R
import money.MoneyFormatter
import order.detail.OrderAddressDomainModel
import order.detail.OrderDetailEnrichmentDomainModel
import app.order.overview.OtherPartySectionModel
import app.order.overview.PriceSectionUiModel
import app.order.overview.PurchaseOverviewAddressSectionModel
import app.order.overview.PurchaseOverviewUiMapperBase
import app.order.overview.SaleSectionModel
import app.order.overview.SellerMessageSectionModel

internal class OrderDetailsOverviewMapper(
    private val currencyFormatter: MoneyFormatter,
    private val remoteConfigManager: FeatureFlags,
) : PurchaseOverviewUiMapperBase() {

    override val titleResId: Int
        get() = R.string.OrderDetailsPage_Buyer_Overview_Title

    override fun buildAddressModel(
        address: OrderAddressDomainModel?,
        enrichment: OrderDetailEnrichmentDomainModel,
    ): PurchaseOverviewAddressSectionModel {
        // Pickup orders label the address as the pickup address; all others label it as the
        // delivery address.
        val addressTitle = when {
            ShippingMethodChecker.isPickup(enrichment.shippingMethodId) -> R.string.OrderDetailsPage_Overview_PickupAddress
            else -> R.string.OrderDetailsPage_Overview_DeliveryAddress
        }
        // A null address, or any null part of it, becomes empty strings, so the section is still
        // built and keeps its title.
        return PurchaseOverviewAddressSectionModel(
            fullName = address?.fullName.orEmpty(),
            street = address?.fullStreet.orEmpty(),
            streetDetail = address?.additionalAddressInfo.orEmpty(),
            zipCode = address?.zipCode.orEmpty(),
            city = address?.city.orEmpty(),
            country = address?.country.orEmpty(),
            sectionTitleResId = addressTitle,
        )
    }

    /**
     * Seller details show when the flag is on, when the order is not secured, or when it is
     * secured and paid. Only an unpaid secured order with the flag off returns null.
     */
    override fun buildOtherPartyModel(enrichment: OrderDetailEnrichmentDomainModel) = when {
        remoteConfigManager.isShowSellerDetails() ||
            enrichment.isPaid.and(enrichment.isSecuredOrder) ||
            enrichment.isSecuredOrder.not() -> {
            OtherPartySectionModel(
                fullName = enrichment.sellerDetails.fullName,
                username = enrichment.sellerDetails.nickName,
                email = enrichment.sellerDetails.email,
                phone = enrichment.sellerDetails.phone,
                title = enrichment.orderTitle,
                sectionTitleResId = R.string.OrderDetailsPage_Buyer_Overview_SoldBy,
            )
        }
        else -> null
    }

    /**
     * The fee is formatted only when it is present and the order is secured; otherwise it stays
     * null. The unit, shipping and total amounts are always formatted.
     */
    override fun buildPriceModel(enrichment: OrderDetailEnrichmentDomainModel) =
        PriceSectionUiModel(
            sectionTitleResId = R.string.OrderDetailsPage_Overview_Price,
            quantity = enrichment.quantity,
            title = enrichment.orderTitle,
            selectedArticlePrice = currencyFormatter.format(enrichment.unitCost),
            shippingPrice = currencyFormatter.format(enrichment.shippingMethodCost),
            totalPrice = currencyFormatter.format(enrichment.totalAmount),
            torvoTorFee = enrichment.torvoTorFee
                ?.takeIf { enrichment.isSecuredOrder }?.let { currencyFormatter.format(it) },
        )

    /**
     * Both the order number and the legacy order number are passed, with a separate label resource
     * for the legacy one.
     */
    override fun buildSaleModel(enrichment: OrderDetailEnrichmentDomainModel) =
        SaleSectionModel(
            sectionTitleResId = R.string.OrderDetailsPage_Buyer_Overview_Order,
            orderNumber = enrichment.orderNumber,
            legacyOrderNumberResId = R.string.OrderDetailsPage_Buyer_Overview_OrderNumber,
            legacyOrderNumber = enrichment.legacyOrderNumber,
            articleNumber = enrichment.articleNumber,
        )

    /**
     * The seller message is passed through unchanged; the section only adds its title resource.
     */
    override fun buildCustomMessageModel(sellerMessage: String) =
        SellerMessageSectionModel(
            sectionTitleResId = R.string.OrderDetailsPage_Buyer_Overview_CustomMessage,
            sellerMessage = sellerMessage,
        )
}
