/*
 * Closed set of three parcelable singleton origins that components can pass to each other.
 */
package ch.ricardo.ui.searchResult.filters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FiltersUserOrigin: Parcelable {
    @Parcelize
    object SavedSearch : FiltersUserOrigin()

    @Parcelize
    object SSRP: FiltersUserOrigin()

    @Parcelize
    object SRP: FiltersUserOrigin()
}
