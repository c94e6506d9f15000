/*
 * Input for AddressDetailsCard: address lines and a directions callback, both empty by default.
 */
package app.checkout

data class AddressDetailsCardModel(
    val addressLines: List<String> = emptyList(),
    val onDirectionsClicked: () -> Unit = {},
)
