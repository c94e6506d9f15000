/*
 * Navigation action for the editSingleSelectionOption destination: a() puts singleSelectOptionArgs
 * into a new Bundle under its property name, and b() gives the destination id.
 */
package app.filters2

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.filters.option.single.SingleSelectOptionArgs
import com.qxl.Client.R
import java.io.Serializable
import w6.s_2

data class EditSingleSelectionOptionAction(
    val singleSelectOptionArgs: SingleSelectOptionArgs
) : s_2 {
  override fun a(): Bundle {
    val bundle = Bundle()
    // The check is on the class, so every call takes the same branch; a class that is neither
    // Parcelable nor Serializable makes each call to a() throw.
    if (Parcelable::class.java.isAssignableFrom(SingleSelectOptionArgs::class.java)) {
      bundle.putParcelable("singleSelectOptionArgs", this.singleSelectOptionArgs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SingleSelectOptionArgs::class.java)) {
      bundle.putSerializable("singleSelectOptionArgs", this.singleSelectOptionArgs as Serializable)
    } else {
      throw UnsupportedOperationException(SingleSelectOptionArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return bundle
  }

  override fun b(): Int = R.id.editSingleSelectionOption

  override fun toString(): String =
      "EditSingleSelectionOption(singleSelectOptionArgs=" + singleSelectOptionArgs + ")"
}
