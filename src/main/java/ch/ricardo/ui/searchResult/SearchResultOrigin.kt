/*
 * Names where a search result screen was opened from, as parcelable singletons that can be passed
 * in a Bundle or Intent.
 */
package ch.ricardo.ui.searchResult

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Being sealed, a when expression over these objects can cover every origin without an else
 * branch.
 */
sealed class SearchResultOrigin : Parcelable {
    @Parcelize
    object Home: SearchResultOrigin()
    @Parcelize
    object CategoryTree: SearchResultOrigin()
    @Parcelize
    object SearchFlow: SearchResultOrigin()
    @Parcelize
    object AutocompleteResult: SearchResultOrigin()
    @Parcelize
    object SavedSearchNotification: SearchResultOrigin()
    @Parcelize
    object SavedSearches: SearchResultOrigin()
    @Parcelize
    object Deeplink: SearchResultOrigin()
}
