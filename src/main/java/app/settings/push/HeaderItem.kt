/*
 * List row that shows only a section title from a string resource.
 */
package app.settings.push

import androidx.annotation.StringRes

data class HeaderItem(
    @StringRes val titleRes: Int
) : PushPreferenceItem() {
    override fun toString() = "Header(titleRes=$titleRes)"
}
