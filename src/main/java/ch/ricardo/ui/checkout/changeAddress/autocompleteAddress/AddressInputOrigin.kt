/*
 * Three parcelable singleton cases; the autocomplete fragment switches on them to pick the search
 * field's input type and hint.
 */
package ch.ricardo.ui.checkout.changeAddress.autocompleteAddress

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class AddressInputOrigin : Parcelable {

    @Parcelize
    object Zip : AddressInputOrigin()

    @Parcelize
    object City : AddressInputOrigin()

    @Parcelize
    object StreetName : AddressInputOrigin()
}
