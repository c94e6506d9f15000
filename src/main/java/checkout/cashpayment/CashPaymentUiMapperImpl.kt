/*
 * Builds each card model by copying fields one to one from its domain model and attaching the
 * given callbacks, with no formatting or validation.
 */
package checkout.cashpayment

import app.checkout.AddressDetailsCardModel
import app.checkout.ArticleCardModel
import app.checkout.ContactDetailsCardModel
import app.checkout.sellerdetails.AddressDetailsDomainModel
import app.checkout.sellerdetails.ContactDetailsDomainModel
import article.ArticleDomainModel

internal class CashPaymentUiMapperImpl :
    CashPaymentUiMapper {

    /**
     * The domain orderId is shown as the card's orderNumber.
     */
    override fun toArticleCardModel(articleDomainModel: ArticleDomainModel): ArticleCardModel =
        ArticleCardModel(
            imageUrl = articleDomainModel.imageUrl,
            title = articleDomainModel.title,
            orderNumber = articleDomainModel.orderId,
            totalPrice = articleDomainModel.totalPrice,
        )

    /**
     * The first callback becomes the e-mail click handler and the second the phone click handler,
     * so the order of arguments at the call site decides which action each contact field triggers.
     */
    override fun toContactDetailsModel(
        contactDetailsDomainModel: ContactDetailsDomainModel,
        updateSellerRatingAction: () -> Unit,
        openSellerConversationAction: () -> Unit
    ): ContactDetailsCardModel =
        ContactDetailsCardModel(
            sellerName = contactDetailsDomainModel.sellerName,
            sellerEmailAddress = contactDetailsDomainModel.sellerEmailAddress,
            sellerPhoneNumber = contactDetailsDomainModel.sellerPhoneNumber,
            onPhoneNumberClicked = openSellerConversationAction,
            onEmailAddressClicked = updateSellerRatingAction,
        )

    /**
     * The address lines list is passed through as is, and the single callback handles clicks on
     * directions.
     */
    override fun toAddressDetailsModel(
        addressDetailsDomainModel: AddressDetailsDomainModel,
        updateReasonAction: () -> Unit
    ): AddressDetailsCardModel =
        AddressDetailsCardModel(
            addressLines = addressDetailsDomainModel.addressLines,
            onDirectionsClicked = updateReasonAction
        )
}
