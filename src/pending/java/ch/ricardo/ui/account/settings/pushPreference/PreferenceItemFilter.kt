package ch.ricardo.ui.account.settings.pushPreference

/**
 * Returns true if the item is an instance of [PreferenceItem]. False for any other type.
 */
internal object PreferenceItemFilter : (Any?) -> Boolean {
    /**
     * Returns false for section headers and null, leaving only preference rows.
     */
    override fun invoke(item: Any?): Boolean = item is PreferenceItem
}
