/*
 * Navigation row data: a string-resource title, an optional subtitle, a click handler and an
 * enabled flag, all with defaults.
 */
package ui.details

import androidx.annotation.StringRes
import com.qxl.Client.R

data class NavigationItemModel(
    @StringRes
    val title: Int = R.string.Checkout_Your_Purchase,
    @StringRes
    val subtitle: Int? = null,
    val onClick: () -> Unit = {},
    val enabled: Boolean = true
)
