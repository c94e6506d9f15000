/*
 * Seller contact text and click callbacks, defaulting to empty strings and no-op lambdas.
 */
package app.checkout

data class ContactDetailsCardModel(
    val sellerName: String = "",
    val sellerEmailAddress: String = "",
    val sellerPhoneNumber: String = "",
    val onEmailAddressClicked: () -> Unit = {},
    val onPhoneNumberClicked: () -> Unit = {}
)
