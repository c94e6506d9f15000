/*
 * Groups the article, contact and address models that describe one order's seller.
 */
package app.checkout.sellerdetails

import article.ArticleDomainModel

data class SellerDetails(
    val articleDomainModel: ArticleDomainModel,
    val contactDetailsDomainModel: ContactDetailsDomainModel,
    val addressDetailsDomainModel: AddressDetailsDomainModel,
)
