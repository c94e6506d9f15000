/*
 * Base for plain toggle preferences: the subtitle and options are always null, and the value
 * starts as null.
 */
package go

import androidx.annotation.StringRes

abstract class FixedEmailPreference(
    override val name: String,
    @StringRes override val titleRes: Int,
) : EmailPreference() {
    override val subtitleRes: Int? = null
    override val options: Map<Int, Int>? = null
    override var value: Int? = null
}
