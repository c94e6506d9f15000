/*
 * Accepts only PreferenceItem entries; null and SectionHeaderItem entries give false.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.PreferenceItem

internal object PreferenceItemFilter : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean {
        return it is PreferenceItem
    }
}
