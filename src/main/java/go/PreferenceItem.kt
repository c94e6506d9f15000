/*
 * Wraps one EmailPreference as a list row, printed as Preference(...).
 */
package go

data class PreferenceItem(
    val emailPreference: EmailPreference,
) : ListItem() {

    override fun toString(): String = "Preference(emailPreference=$emailPreference)"
}
