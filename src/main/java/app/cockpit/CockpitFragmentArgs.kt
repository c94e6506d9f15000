/*
 * Rebuilds CockpitFragmentArgs from a Bundle by reading two optional entries, the deeplink and the
 * notification arguments, under fixed keys. Each entry is handled on its own: a missing key yields
 * null, and a present key is cast to its type only after a runtime check that the type is
 * Parcelable or Serializable.
 */
package app.cockpit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.cockpit.CockpitDeeplinkArgs
import ch.ricardo.ui.cockpit.CockpitNotificationArgs
import java.io.Serializable

public data class CockpitFragmentArgs(
  public val cockpitDeeplinkArgs: CockpitDeeplinkArgs? = null,
  public val cockpitNotificationArgs: CockpitNotificationArgs? = null,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CockpitFragmentArgs {
      // Set before any read so that Parcelable values in the bundle are unmarshalled with this
      // class's loader.
      bundle.setClassLoader(CockpitFragmentArgs::class.java.getClassLoader())
      val __cockpitDeeplinkArgs : CockpitDeeplinkArgs?
      if (bundle.containsKey("cockpitDeeplinkArgs")) {
        // If the type implements neither interface, reading throws UnsupportedOperationException,
        // even when the stored value is null.
        if (Parcelable::class.java.isAssignableFrom(CockpitDeeplinkArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(CockpitDeeplinkArgs::class.java)) {
          // The cast is nullable, so a key stored with a null value also yields null.
          __cockpitDeeplinkArgs = bundle.get("cockpitDeeplinkArgs") as CockpitDeeplinkArgs?
        } else {
          throw UnsupportedOperationException(CockpitDeeplinkArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __cockpitDeeplinkArgs = null
      }
      val __cockpitNotificationArgs : CockpitNotificationArgs?
      if (bundle.containsKey("cockpitNotificationArgs")) {
        if (Parcelable::class.java.isAssignableFrom(CockpitNotificationArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(CockpitNotificationArgs::class.java)) {
          __cockpitNotificationArgs = bundle.get("cockpitNotificationArgs") as CockpitNotificationArgs?
        } else {
          throw UnsupportedOperationException(CockpitNotificationArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __cockpitNotificationArgs = null
      }
      return CockpitFragmentArgs(__cockpitDeeplinkArgs, __cockpitNotificationArgs)
    }
  }
}
