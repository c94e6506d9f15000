/*
 * Names which address field an autocomplete search edits: zip, city or street name, each a
 * parcelable singleton.
 */
package ch.ricardo.ui.product.buy.change_address.autocomplete_address

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class AddressInputOrigin : Parcelable {

    @Parcelize
    object Zip : AddressInputOrigin()

    @Parcelize
    object City : AddressInputOrigin()

    @Parcelize
    object StreetName : AddressInputOrigin()
}
