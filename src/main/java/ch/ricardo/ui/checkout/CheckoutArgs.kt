/*
 * Parcelable base type extended by both the buy-now and the pay-order checkout arguments.
 */
package ch.ricardo.ui.checkout

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
internal open class CheckoutArgs : Parcelable
