/*
 * A sealed set of four parcelable singleton origins, so a when over it needs no else branch.
 */
package ch.ricardo.ui.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class UserProductOrigin : Parcelable {
    data object SolteTra : UserProductOrigin()
    data object OpenQuestions : UserProductOrigin()
    data object Listing : UserProductOrigin()
    data object Other : UserProductOrigin()
}
