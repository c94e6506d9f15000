/*
 * Sealed contract the adapter reads to render one push setting row.
 */
package app.settings.push

sealed class PushPreference {
    abstract val key: String
    abstract var isActive: Boolean
    abstract val titleRes: Int
    abstract val iconRes: Int?
    abstract val options: Map<Int, Int>?
    abstract var selectedOption: Int?
}
