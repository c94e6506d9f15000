/*
 * Holds one zip and city suggestion; toString prints it as AutoCompleteZipAndCity.
 */
package app.address2

data class ZipCityPair(val zip: String, val city: String) {
	override fun toString(): String = "AutoCompleteZipAndCity(zip=$zip, city=$city)"
}
