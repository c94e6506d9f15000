/*
 * Navigation directions to the cockpit screen. Two optional argument objects are each packed into
 * the bundle under their own key.
 */
package home.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.cockpit.CockpitDeeplinkArgs
import ch.ricardo.ui.cockpit.CockpitNotificationArgs
import com.qxl.Client.R
import java.io.Serializable

data class ShowCockpit(
    val cockpitDeeplinkArgs: CockpitDeeplinkArgs? = null,
    val cockpitNotificationArgs: CockpitNotificationArgs? = null
) : NavDirections {
    override val actionId: Int = R.id.showCockpit

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The Parcelable and Serializable checks look at the declared class, so the same
            // branch is taken whether or not the value is null. A null value is still stored under
            // its key.
            if (Parcelable::class.java.isAssignableFrom(CockpitDeeplinkArgs::class.java)) {
                result.putParcelable("cockpitDeeplinkArgs", cockpitDeeplinkArgs as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CockpitDeeplinkArgs::class.java)) {
                result.putSerializable("cockpitDeeplinkArgs", cockpitDeeplinkArgs as Serializable?)
            }
            // This argument is handled separately from the first, and if its class is neither
            // Parcelable nor Serializable it is left out of the bundle without any error.
            if (Parcelable::class.java.isAssignableFrom(CockpitNotificationArgs::class.java)) {
                result.putParcelable("cockpitNotificationArgs", cockpitNotificationArgs as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CockpitNotificationArgs::class.java)) {
                result.putSerializable("cockpitNotificationArgs", cockpitNotificationArgs as Serializable?)
            }
            return result
        }
}
