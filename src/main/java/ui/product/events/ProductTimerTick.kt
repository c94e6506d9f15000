/*
 * Timer tick for a product, carrying its zoned end date.
 */
package ui.product.events

import java.time.ZonedDateTime

data class ProductTimerTick(val endDate: ZonedDateTime)
