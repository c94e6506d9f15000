/*
 * Fun interface, so a lambda can map DeliveryInfo to a ChipGroupModel.
 */
package app.delivery

import delivery2.DeliveryInfo

fun interface GroupModelMapper {
    fun toGroupModel(info: DeliveryInfo): ChipGroupModel
}
