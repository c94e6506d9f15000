/*
 * Navigation directions for the showLanbeRel action that carry one optional GeneratedSelling
 * argument; equality and hash depend on that argument alone.
 */
package home.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.shared.data.models.GeneratedSelling
import com.qxl.Client.R
import java.io.Serializable

class ShowLanbeRelDirections(
public val generatedSellingArgs: GeneratedSelling? = null,
) : NavDirections {
public override val actionId: Int = R.id.showLanbeRel

/**
 * Each read builds a new Bundle. The argument goes under the key generatedSellingArgs, as a
 * Parcelable if GeneratedSelling implements Parcelable, otherwise as a Serializable; the bundle
 * stays empty if it implements neither.
 */
public override val arguments: Bundle
    get() = Bundle().apply {
        if (Parcelable::class.java.isAssignableFrom(GeneratedSelling::class.java)) {
            putParcelable("generatedSellingArgs", generatedSellingArgs as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GeneratedSelling::class.java)) {
            putSerializable("generatedSellingArgs", generatedSellingArgs as Serializable?)
        }
    }

public override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ShowLanbeRelDirections) return false
    if (generatedSellingArgs != other.generatedSellingArgs) return false

    return true
}

public override fun hashCode(): Int {
    return generatedSellingArgs?.hashCode() ?: 0
}

public override fun toString(): String = "ShowLanbeRel(generatedSellingArgs=$generatedSellingArgs)"
}
