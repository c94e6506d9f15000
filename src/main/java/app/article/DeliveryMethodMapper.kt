/*
 * Converts a delivery item and its selection flag into a displayed option.
 */
package app.article

interface DeliveryMethodMapper {
  suspend fun map(item: DeliveryMethodItem, selected: Boolean): DeliveryOption2
}
