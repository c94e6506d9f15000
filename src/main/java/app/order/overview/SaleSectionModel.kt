/*
 * Holds order, legacy order and article numbers as text, plus a default order-number label
 * resource.
 */
package app.order.overview

import com.qxl.Client.R

data class SaleSectionModel(
  val title: Int = 0,
  val orderNumberTitle: Int = R.string.OrderDetailsPage_Overview_OrderNumber,
  val orderNumber: String = "",
  val legacyOrderNumber: String = "",
  val articleNumber: String = ""
)
