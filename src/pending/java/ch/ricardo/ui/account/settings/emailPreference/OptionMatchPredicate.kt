/*
 * Matches a PreferenceItem whose option key equals the pair's first value; the Int second value is
 * ignored.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.PreferenceItem

internal class OptionMatchPredicate(
    private val option: Pair<String, Int>
) : (PreferenceItem) -> Boolean {

    override fun invoke(it: PreferenceItem): Boolean {
        return it.option.key() == option.first
    }
}
