/*
 * Navigation directions to the R.id.showAccount destination that carry an optional user origin,
 * which the no-argument constructor leaves null; equality and hash use only that origin.
 */
package app.lanberel

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.account.AccountUserOrigin
import com.qxl.Client.R
import java.io.Serializable
import androidx.navigation.NavDirections

public class ShowAccountAction(
  public val userOrigin: AccountUserOrigin?,
) : NavDirections {

  override val actionId: Int = R.id.showAccount

  /**
   * This is a getter, so each read of arguments builds a new Bundle.
   */
  override val arguments: Bundle get() {
    val result = Bundle()
    // The type test runs on the AccountUserOrigin class, not on the value, so a null origin is
    // still stored under userOrigin; a class that is neither Parcelable nor Serializable leaves
    // the Bundle empty.
    if (Parcelable::class.java.isAssignableFrom(AccountUserOrigin::class.java)) {
      result.putParcelable("userOrigin", userOrigin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AccountUserOrigin::class.java)) {
      result.putSerializable("userOrigin", userOrigin as Serializable?)
    }
    return result
  }


  public constructor() : this(
    userOrigin = null,
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShowAccountAction) return false

    if (userOrigin != other.userOrigin) return false

    return true
  }

  override fun hashCode(): Int {
    return userOrigin?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "ShowAccount(userOrigin=$userOrigin)"
  }
}
