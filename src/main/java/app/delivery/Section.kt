/*
 * Title and optional prefix as string resources, plus a function that renders a T as text.
 */
package app.delivery

import androidx.annotation.StringRes

data class Section<T>(
    @StringRes val title: Int,
    @StringRes val valuePrefix: Int?,
    val selector: (T) -> String
)
