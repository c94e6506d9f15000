/*
 * Navigation directions for the showMeSection action that carry one optional AccountUserOrigin,
 * with equality and hash based on it alone.
 */
package home.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.account.AccountUserOrigin
import com.qxl.Client.R
import java.io.Serializable

class ShowMeSectionDirections(
public val userOrigin: AccountUserOrigin? = null,
) : NavDirections {
public override val actionId: Int = R.id.showMeSection

/**
 * Each read builds a fresh Bundle with userOrigin under the key userOrigin, stored as a Parcelable
 * when AccountUserOrigin implements Parcelable, otherwise as a Serializable; a null origin is
 * stored as a null entry.
 */
public override val arguments: Bundle
    get() = Bundle().apply {
        if (Parcelable::class.java.isAssignableFrom(AccountUserOrigin::class.java)) {
            putParcelable("userOrigin", userOrigin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AccountUserOrigin::class.java)) {
            putSerializable("userOrigin", userOrigin as Serializable?)
        }
    }

public override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ShowMeSectionDirections) return false
    if (userOrigin != other.userOrigin) return false

    return true
}

public override fun hashCode(): Int {
    return userOrigin?.hashCode() ?: 0
}

public override fun toString(): String = "ShowMeSection(userOrigin=$userOrigin)"
}
