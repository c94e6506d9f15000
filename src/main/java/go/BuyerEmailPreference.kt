/*
 * Base for buyer email preferences: subclasses give a name and title, the subtitle stays null, and
 * options and value default to null.
 */
package go

import androidx.annotation.StringRes

abstract class BuyerEmailPreference(
    override val name: String,
    @StringRes override val titleRes: Int,
    override val options: Map<Int, Int>? = null,
    override var value: Int? = null,
) : EmailPreference() {
    override val subtitleRes: Int? = null
}
