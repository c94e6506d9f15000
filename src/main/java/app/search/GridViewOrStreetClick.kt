/*
 * Click action whose kind picks what onSelected receives: true for kind 0, otherwise the
 * STREET_NAME ordinal.
 */
package app.search

import address2.AddressField

class GridViewOrStreetClick(
    private val kind: Int,
    private val onSelected: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onSelected(true)
            else -> onSelected(AddressField.STREET_NAME.ordinal)
        }
    }
}
