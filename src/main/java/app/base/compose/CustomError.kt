/*
 * Error view event: title, subtitle, image resource and optional action button.
 */
package app.base.compose

data class CustomError(
    val title: String,
    val subtitle: String,
    val drawableRes: Int,
    val showActionButton: Boolean,
    val actionButtonRes: Int
) : ViewEvent()
