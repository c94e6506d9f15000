/*
 * Rebuilds the account screen's arguments from a Bundle; the only argument, the user origin, is
 * optional and defaults to null.
 */
package accountActions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.account.AccountUserOrigin
import java.io.Serializable

data class AccountFragmentArgs(
  val userOrigin: AccountUserOrigin? = null) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccountFragmentArgs {
      // This is set before reading so the stored origin can be unmarshalled with the app's
      // classes.
      bundle.classLoader = AccountFragmentArgs::class.java.classLoader
      val __userOrigin : AccountUserOrigin?
      if (bundle.containsKey("userOrigin")) {
        // Enums pass the Serializable check, so the exception covers only other types.
        if (Parcelable::class.java.isAssignableFrom(AccountUserOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AccountUserOrigin::class.java)) {
          __userOrigin = bundle.get("userOrigin") as AccountUserOrigin?
        } else {
          throw UnsupportedOperationException(AccountUserOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __userOrigin = null
      }
      return AccountFragmentArgs(__userOrigin
      )
    }
  }
}
