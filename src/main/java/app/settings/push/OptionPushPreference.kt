/*
 * Sealed base fixing key and title; icon, options and selected option all default to null.
 */
package app.settings.push

sealed class OptionPushPreference(
    override val key: String,
    override val titleRes: Int
) : PushPreference() {

    override val iconRes: Int? = null
    override val options: Map<Int, Int>? = null
    override var selectedOption: Int? = null
}
