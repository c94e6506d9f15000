/*
 * Parcelable bundle of a shipping address, its validation status and an updated flag, so it fits
 * in a Bundle or Intent.
 */
package ch.ricardo.ui.checkout.models

import android.os.Parcelable

import ch.ricardo.data.models.request.address.ShippingAddress

import kotlinx.parcelize.Parcelize

@Parcelize
data class ShippingAddressInfo(
    val address: ShippingAddress,
    val addressValidationStatus: AddressValidationStatus,
    val isUpdated: Boolean
) : Parcelable
