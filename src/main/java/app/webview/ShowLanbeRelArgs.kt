/*
 * Navigation directions for the showLanbeRel action, carrying one optional GeneratedSelling as its
 * argument; equals, hashCode and toString depend on that value alone.
 */
package app.webview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.shared.data.models.GeneratedSelling
import com.qxl.Client.R
import java.io.Serializable

/**
 * Args Class for navigation
 */

class ShowLanbeRelArgs(
    val generatedSellingArgs: GeneratedSelling? = null
) : NavDirections {
    override val actionId: Int = R.id.showLanbeRel

    /**
     * Builds a new Bundle on each read, storing the value under generatedSellingArgs as Parcelable
     * or, failing that, as Serializable; if GeneratedSelling is neither, the Bundle stays empty.
     */
    override val arguments: Bundle
        get() {
            return Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(GeneratedSelling::class.java)) {
                    putParcelable("generatedSellingArgs", this@ShowLanbeRelArgs.generatedSellingArgs)
                } else if (Serializable::class.java.isAssignableFrom(GeneratedSelling::class.java)) {
                    putSerializable("generatedSellingArgs", this@ShowLanbeRelArgs.generatedSellingArgs as Serializable?)
                }
            }
        }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowLanbeRelArgs) return false
        if (generatedSellingArgs != other.generatedSellingArgs) return false
        return true
    }
    override fun hashCode(): Int {
        var results = 0
        // Starts from 0, so the result is the value's own hashCode, or 0 when it is null.
        results = 31 * results + (generatedSellingArgs?.hashCode() ?: 0)
        return results
    }
    override fun toString(): String = "ShowLanbeRel(generatedSellingArgs=$generatedSellingArgs)"
}
