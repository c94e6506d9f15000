/*
 * Navigation directions to the account screen, with an optional user origin packed into the
 * argument bundle.
 */
package home.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.account.AccountUserOrigin
import com.qxl.Client.R
import java.io.Serializable

data class ShowAccount(
    val userOrigin: AccountUserOrigin? = null
) : NavDirections {
    override val actionId: Int = R.id.showAccount

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type is checked on the class, not on the value. Parcelable is tried first, then
            // Serializable, and if neither fits the bundle is left empty. A null origin is still
            // stored under its key as null.
            if (Parcelable::class.java.isAssignableFrom(AccountUserOrigin::class.java)) {
                result.putParcelable("userOrigin", userOrigin as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AccountUserOrigin::class.java)) {
                result.putSerializable("userOrigin", userOrigin as Serializable?)
            }
            return result
        }
}
