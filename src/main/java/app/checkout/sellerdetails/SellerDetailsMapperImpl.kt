/*
 * Maps response objects field by field into domain models, joining the name parts and the address
 * parts with single spaces.
 */
package app.checkout.sellerdetails

import article.ArticleDomainModel
import ch.ricardo.checkout.common.data.order.OrderDetailsResponse
import ch.ricardo.data.models.response.user.SellerContactDetailsResponse

class SellerDetailsMapperImpl : SellerDetailsMapper {


    override fun toArticleDomainModel(orderDetailsResponse: OrderDetailsResponse): ArticleDomainModel {
        val orderId = orderDetailsResponse.orderId
        return ArticleDomainModel(
            imageUrl = orderDetailsResponse.article.imageUrl,
            title = orderDetailsResponse.article.title,
            orderId = orderId,
            totalPrice = orderDetailsResponse.article.totalPrice
        )
    }


    /**
     * Builds three or four lines: the name, the street with its number, the secondary line only
     * when it is non-empty, then zip and city. For example, street "Main St", number "5", an empty
     * secondary line, zip "8000" and city "Bern" give [name, "Main St 5", "8000 Bern"].
     */
    override fun toAddressDetails(contactDetailsResponse: SellerContactDetailsResponse): AddressDetailsDomainModel {
        val address = contactDetailsResponse.address
        val buildSellerName = contactDetailsResponse.firstName + " " + contactDetailsResponse.lastName
        val streetAndNumber = address.primaryAddressLine
        val streetNumber = address.streetNumber
        // An empty street number still leaves a trailing space after the street.
        val street = streetAndNumber + " " + streetNumber
        val complementaryAddressLine = address.secondaryAddressLine
        val strZipAndCity = contactDetailsResponse.address.zipCode + " " + contactDetailsResponse.address.city
        return AddressDetailsDomainModel(
            addressLines = listOfNotNull(
                buildSellerName, street,
                if (complementaryAddressLine.isNotEmpty()) complementaryAddressLine else null, strZipAndCity
            )
        )
    }

    override fun toContactDetails(contactDetailsResponse: SellerContactDetailsResponse): ContactDetailsDomainModel {
        // Uses the same name format as the first address line, so both views show the seller
        // identically.
        val buildSellerName = contactDetailsResponse.firstName + " " + contactDetailsResponse.lastName
        return ContactDetailsDomainModel(
            sellerName = buildSellerName,
            sellerPhoneNumber = contactDetailsResponse.phoneNumber,
            sellerEmailAddress = contactDetailsResponse.email,
        )
    }
}
