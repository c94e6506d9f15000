/*
 * UpdateSelf and UpdateAuction are parcelable singleton signals that carry no payload.
 */
package ch.ricardo.ui.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ProductSharedEvents : Parcelable {

    @Parcelize
    object UpdateSelf : ProductSharedEvents()

    @Parcelize
    object UpdateAuction : ProductSharedEvents()
}
