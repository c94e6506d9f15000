/*
 * Declares how seller-details domain models become the screen's card models. Click handlers are
 * passed in as plain lambdas, so the cards carry behaviour supplied by the caller without
 * depending on it.
 */
package checkout.cashpayment

import app.checkout.AddressDetailsCardModel
import app.checkout.ArticleCardModel
import app.checkout.ContactDetailsCardModel
import app.checkout.sellerdetails.AddressDetailsDomainModel
import app.checkout.sellerdetails.ContactDetailsDomainModel
import article.ArticleDomainModel

interface CashPaymentUiMapper {

    fun toArticleCardModel(articleDomainModel: ArticleDomainModel): ArticleCardModel

    fun toContactDetailsModel(
        contactDetailsDomainModel: ContactDetailsDomainModel,
        updateSellerRatingAction: () -> Unit,
        openSellerConversationAction: () -> Unit,
    ): ContactDetailsCardModel

    fun toAddressDetailsModel(
        addressDetailsDomainModel: AddressDetailsDomainModel,
        updateReasonAction: () -> Unit,
    ): AddressDetailsCardModel
}
