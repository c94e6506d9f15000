/*
 * Icon and string-resource title for an order's status, with a StatusType that defaults to OPEN.
 */
package orderdetail

import androidx.annotation.StringRes

data class StatusDetailModel(
    val icon: Int,
    @StringRes val title: Int,
    val terminationStatus: StatusType = StatusType.OPEN
)
