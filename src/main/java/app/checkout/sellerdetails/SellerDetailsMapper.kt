/*
 * Converts order-details and seller-contact responses into the checkout domain models. Both
 * contact methods read the same response, so one fetch feeds both the address details and the
 * contact details.
 */
package app.checkout.sellerdetails

import article.ArticleDomainModel
import ch.ricardo.checkout.common.data.order.OrderDetailsResponse
import ch.ricardo.data.models.response.user.SellerContactDetailsResponse

interface SellerDetailsMapper {
    fun toArticleDomainModel(orderDetailsResponse: OrderDetailsResponse): ArticleDomainModel
    fun toAddressDetails(contactDetailsResponse: SellerContactDetailsResponse) : AddressDetailsDomainModel
    fun toContactDetails(contactDetailsResponse: SellerContactDetailsResponse) : ContactDetailsDomainModel
}
