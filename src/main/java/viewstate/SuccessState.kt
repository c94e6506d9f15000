package viewstate

import androidx.annotation.DrawableRes
import states.LoadableState

/** The text shown once the work is done, with its leading icon. */
data class SuccessState(val text: String, @DrawableRes val icon: Int) : LoadableState
