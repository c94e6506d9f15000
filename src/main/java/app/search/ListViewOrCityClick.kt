/*
 * Click action that passes false to onSelected for kind 0; any other kind prints a log line and
 * then passes the CITY ordinal.
 */
package app.search

import address2.AddressField

class ListViewOrCityClick(
    private val kind: Int,
    private val onSelected: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onSelected(false)
            else -> {
                println("navigate call -> city")
                onSelected(AddressField.CITY.ordinal)
            }
        }
    }
}
