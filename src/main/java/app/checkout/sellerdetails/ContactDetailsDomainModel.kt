/*
 * Holds a seller's combined name, phone number and email address as strings.
 */
package app.checkout.sellerdetails

data class ContactDetailsDomainModel(
    val sellerName: String,
    val sellerPhoneNumber: String,
    val sellerEmailAddress: String,
)
