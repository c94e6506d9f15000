/*
 * Sealed root of the email preference rows, defining a name, title, optional subtitle, value and
 * options map, plus an active flag that can be read and set.
 */
package go

import androidx.annotation.StringRes

sealed class EmailPreference {
    @get:StringRes
    abstract val titleRes: Int
    abstract var value: Int?
    abstract val options: Map<Int, Int>?
    @get:StringRes
    abstract val subtitleRes: Int?
    abstract val name: String
    abstract fun isActive(): Boolean
    abstract fun setActive(active: Boolean)
}
