/*
 * Holds a title and a shipping-method string resource with a default.
 */
package app.order.overview

import com.qxl.Client.R

data class ShippingSectionMethodModel(
  val title: Int = 0,
  val shippingMethod: Int = R.string.Shipping_Method_Described
)
