/*
 * Read-only name, description and icon URL describing a product type.
 */
package quadeNo

interface ProductTypeLabels {
    val name: String
    val description: String
    val iconUrl: String
}
