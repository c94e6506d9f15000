/*
 * Sealed, parcelable root of all checkout launch arguments, each carrying an id.
 */
package ch.ricardo.checkout

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed interface CheckoutArgs : Parcelable {
    val id: String
}
