/*
 * List row holding only a section title string resource.
 */
package go

import androidx.annotation.StringRes

data class SectionHeader(
    @StringRes val titleRes: Int,
) : ListItem() {

    override fun toString(): String = "Header(titleRes=$titleRes)"
}
