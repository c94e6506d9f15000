/*
 * Navigation action for the editRangeFilter destination, carrying one required RangeFilterArgs
 * that a() copies into a new Bundle and b() pairs with the destination id.
 */
package app.filters2

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.filters.range.RangeFilterArgs
import com.qxl.Client.R
import java.io.Serializable
import w6.s_2

data class EditRangeFilterAction(val rangeFilterArgs: RangeFilterArgs) : s_2 {
  override fun a(): Bundle {
    val bundle = Bundle()
    // How the argument is stored follows its declared class: Parcelable first, then Serializable,
    // otherwise UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(RangeFilterArgs::class.java)) {
      bundle.putParcelable("rangeFilterArgs", this.rangeFilterArgs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RangeFilterArgs::class.java)) {
      bundle.putSerializable("rangeFilterArgs", this.rangeFilterArgs as Serializable)
    } else {
      throw UnsupportedOperationException(RangeFilterArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return bundle
  }

  override fun b(): Int = R.id.editRangeFilter

  /**
   * toString names the action EditRangeFilter rather than using the class name.
   */
  override fun toString(): String = "EditRangeFilter(rangeFilterArgs=" + rangeFilterArgs + ")"
}
