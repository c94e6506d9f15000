/*
 * Holds the list of zip/city autocomplete results as one value.
 */
package address3

import app.address.AutoCompleteZipCityResponse

data class AutoCompleteZipCityResponseList(val items: List<AutoCompleteZipCityResponse>)
