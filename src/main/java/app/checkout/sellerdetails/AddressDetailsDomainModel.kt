/*
 * Holds a seller's address as ordered display lines, defaulting to none.
 */
package app.checkout.sellerdetails

data class AddressDetailsDomainModel (
    val addressLines : List<String> = emptyList())
