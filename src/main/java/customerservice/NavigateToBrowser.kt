/*
 * Dialog event carrying the URL that the open-browser dialog opens when confirmed.
 */
package customerservice

data class NavigateToBrowser(val url: String) : AccountEvent()
