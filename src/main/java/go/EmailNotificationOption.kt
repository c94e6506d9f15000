/*
 * Base for email preferences that have only a name and title, with no value, options or subtitle.
 */
package go

import androidx.annotation.StringRes

abstract class EmailNotificationOption(
    override val name: String,
    @StringRes override val titleRes: Int,
) : EmailPreference() {

    override var value: Int? = null

    override val options: Map<Int, Int>? = null

    override val subtitleRes: Int? = null
}
