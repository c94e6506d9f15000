/*
 * Parcelable base for sorting options, holding a label resource id and a sort value.
 */
package ch.ricardo.ui.filters

import android.os.Parcelable

sealed class SortingType(val name: Int, val value: Int) : Parcelable
