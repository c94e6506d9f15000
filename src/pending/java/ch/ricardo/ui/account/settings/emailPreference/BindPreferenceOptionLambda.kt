/*
 * Passes a selected Int to adapter.onOptionChanged as a pair of this option's key and that value.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.EmailPreferenceOption

internal class BindPreferenceOptionLambda(
    private val adapter: EmailPreferenceAdapter,
    private val emailPref: EmailPreferenceOption
) : (Int) -> Unit {

    override fun invoke(selected: Int) {
        adapter.onOptionChanged.invoke(Pair(emailPref.key(), selected))
    }
}
