/*
 * Rebuilds this screen's navigation arguments from a Bundle. The optional GeneratedSelling is read
 * under the key "generatedSellingArgs" and is left null when that key is absent.
 */
package app.cyteLor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.shared.data.models.GeneratedSelling
import java.io.Serializable

data class CyteLorFragmentArgs(val generatedSellingArgs: GeneratedSelling? = null): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CyteLorFragmentArgs {
            // The bundle gets this class's class loader before any read, so that a parcelled
            // GeneratedSelling can be unmarshalled.
            bundle.classLoader = CyteLorFragmentArgs::class.java.classLoader
            return CyteLorFragmentArgs(
                generatedSellingArgs = if (bundle.containsKey("generatedSellingArgs")) {
                    // This is a check on the GeneratedSelling class itself, not on the stored
                    // value. It throws UnsupportedOperationException only if the class is neither
                    // Parcelable nor Serializable.
                    if (Parcelable::class.java.isAssignableFrom(GeneratedSelling::class.java) || Serializable::class.java.isAssignableFrom(GeneratedSelling::class.java)) {
                        bundle.get("generatedSellingArgs") as GeneratedSelling?
                    } else {
                        throw UnsupportedOperationException(
                            GeneratedSelling::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    null
                }
            )
        }
    }
}
