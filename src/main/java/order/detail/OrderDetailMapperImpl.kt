/*
 * Builds the purchase overview model by taking order identity, article, prices, quantity and
 * payment flags from the stored order row, and addresses, people, seller message, shipping cost
 * and fee from the enrichment overview. Two private helpers flatten addresses and person details
 * into display strings and replace missing optional text with empty strings, so the result holds
 * nulls only for absent addresses and a missing fee.
 */
package order.detail

import app.address.ShippingAddress
import app.order.db.OrderDataModel
import money.Money
import order.OrderDetailEnrichment
import orders.models.OrderPersonDetails

class OrderDetailMapperImpl : OrderDetailMapper {

    /**
     * A null address maps to null rather than to an empty model, so an absent pickup or shipping
     * address stays distinguishable.
     */
    private fun mapAddress(shippingAddress: ShippingAddress?): OrderAddressDomainModel? {
        if (shippingAddress == null) return null

        // Country code CH becomes an empty string, and any other value, such as DE, passes through
        // unchanged.
        return OrderAddressDomainModel(
            fullName = "${shippingAddress.firstName} ${shippingAddress.lastName}",
            fullStreet = "${shippingAddress.primaryAddressLine} ${shippingAddress.streetNumber}",
            additionalAddressInfo = shippingAddress.secondaryAddressLine ?: "",
            zipCode = shippingAddress.zipCode,
            city = shippingAddress.city,
            // Addresses in CH are shown without a country
            country = shippingAddress.country.takeIf { it != "CH" } ?: ""
        )
    }

    /**
     * Only the first listed phone is kept, and no phones, a null email or a null nickname each
     * become empty strings.
     */
    private fun mapUserDetails(personDetails: OrderPersonDetails): OrderUserDetailsDomainModel {
        return OrderUserDetailsDomainModel(
            fullName = "${personDetails.firstName} ${personDetails.lastName}",
            email = personDetails.email ?: "",
            phone = personDetails.phones.firstOrNull()?.phoneNumber ?: "",
            nickName = personDetails.nickname ?: ""
        )
    }

    override fun toDomainModel(orderDetailEnrichment: OrderDetailEnrichment, order: OrderDataModel): OrderDetailEnrichmentDomainModel {
        val overview =  orderDetailEnrichment.overviewModel

        // Buyer details always go through mapUserDetails, so this mapper never yields a null
        // buyerDetails.
        return OrderDetailEnrichmentDomainModel(
            shippingAddress = mapAddress(overview.shippingAddress),
            pickupAddress = mapAddress(overview.pickupAddress),
            sellerDetails = mapUserDetails(overview.sellerDetails),
            buyerDetails = mapUserDetails(overview.buyerDetails),
            orderNumber = order.order_id,
            legacyOrderNumber = orderDetailEnrichment.legacyOrderId,
            articleNumber = order.article_id,
            orderTitle = order.article_title,
            sellerMessage = overview.sellerMessage ?: "",
            totalAmount = Money(order.total_price),
            unitCost = Money(order.unit_price),
            shippingMethodCost = orderDetailEnrichment.shippingOption.cost,
            shippingMethodId = order.shipping_id.toInt(),
            quantity = order.quantity.toInt(),
            torvoTorFee = overview.securedTransactionFee?.securedTransactionFee,
            isSecuredOrder = order.secured_order,
            isPaid = order.buyer_has_paid
        )
    }
}
