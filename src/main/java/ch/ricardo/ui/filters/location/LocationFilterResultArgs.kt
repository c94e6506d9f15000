/*
 * Parcelable result of the location filter: an optional zip code and range.
 */
package ch.ricardo.ui.filters.location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationFilterResultArgs(
    val zipCode: String?,
    val range: String?,
) : Parcelable
