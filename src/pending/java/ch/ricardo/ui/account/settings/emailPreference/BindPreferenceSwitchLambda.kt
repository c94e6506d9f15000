/*
 * Passes a switch's checked state to adapter.onSwitchChanged as a pair of this option's key and
 * that Boolean.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.EmailPreferenceOption

internal class BindPreferenceSwitchLambda(
    private val adapter: EmailPreferenceAdapter,
    private val emailPref: EmailPreferenceOption
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        adapter.onSwitchChanged.invoke(Pair(emailPref.key(), checked))
    }
}
