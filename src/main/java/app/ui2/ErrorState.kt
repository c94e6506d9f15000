/*
 * Closed set of error screens: one case carries a caller-chosen title, subtitle, drawable and
 * action button, and three fixed cases carry no data.
 */
package app.ui2

import androidx.annotation.DrawableRes

sealed class ErrorState {
    data class CustomError(
        val titleText: String,
        val subtitleText: String,
        @DrawableRes val drawableRes: Int,
        val showActionButton: Boolean,
        val actionButtonRes: Int
    ) : ErrorState()

    data object InternalServerError : ErrorState()
    data object OfflineClock : ErrorState()
    data object OfflineCow : ErrorState()
}
