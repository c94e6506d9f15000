/*
 * Icon and string-resource title describing an order's delivery detail.
 */
package orderdetail

import androidx.annotation.StringRes

data class DeliveryDetailModel(
    val icon: Int,
    @StringRes val title: Int
)
