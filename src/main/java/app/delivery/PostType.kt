/*
 * Post priorities, each holding the label resource ShippingCost puts into the cost text.
 */
package app.delivery

import com.qxl.Client.R

enum class PostType(val id: Int) {
    A_POST(R.string.LanbeRel_Delivery_PostType_A),
    B_POST(R.string.LanbeRel_Delivery_PostType_B)
}
