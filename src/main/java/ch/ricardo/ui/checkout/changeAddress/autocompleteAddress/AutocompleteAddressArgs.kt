/*
 * Pairs a shipping address with an input origin in one parcelable value, read from navigation args
 * and passed to the view model.
 */
package ch.ricardo.ui.checkout.changeAddress.autocompleteAddress

import android.os.Parcelable

import ch.ricardo.data.models.request.address.ShippingAddress

import kotlinx.parcelize.Parcelize

@Parcelize
data class AutocompleteAddressArgs(
    val shippingAddress: ShippingAddress,
    val addressInputOrigin: AddressInputOrigin,
) : Parcelable
