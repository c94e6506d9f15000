/*
 * Navigation action for the editLocationFilter destination: a() stores locationFilterArgs in a new
 * Bundle under its property name, and b() supplies the destination id.
 */
package app.filters2

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.filters.location.LocationFilterArgs
import com.qxl.Client.R
import java.io.Serializable
import w6.s_2

data class EditLocationFilterAction(val locationFilterArgs: LocationFilterArgs) : s_2 {
  override fun a(): Bundle {
    val bundle = Bundle()
    // Parcelable is checked before Serializable; a class implementing neither makes a() throw
    // UnsupportedOperationException, so no Bundle is produced.
    if (Parcelable::class.java.isAssignableFrom(LocationFilterArgs::class.java)) {
      bundle.putParcelable("locationFilterArgs", this.locationFilterArgs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LocationFilterArgs::class.java)) {
      bundle.putSerializable("locationFilterArgs", this.locationFilterArgs as Serializable)
    } else {
      throw UnsupportedOperationException(LocationFilterArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return bundle
  }

  override fun b(): Int = R.id.editLocationFilter

  override fun toString(): String = "EditLocationFilter(locationFilterArgs=" + locationFilterArgs + ")"
}
