/*
 * Navigation action for the editMultiSelectionOption destination: a() writes multiSelectOptionArgs
 * into a fresh Bundle under the key "multiSelectOptionArgs", and b() returns the matching
 * destination id.
 */
package app.filters2

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionArgs
import com.qxl.Client.R
import java.io.Serializable
import w6.s_2

data class EditMultiSelectionOptionAction(val multiSelectOptionArgs: MultiSelectOptionArgs) :
    s_2 {
  override fun a(): Bundle {
    val bundle = Bundle()
    // putParcelable wins over putSerializable when both apply; when neither applies, a() throws
    // instead of returning a Bundle that lacks the required entry.
    if (Parcelable::class.java.isAssignableFrom(MultiSelectOptionArgs::class.java)) {
      bundle.putParcelable("multiSelectOptionArgs", this.multiSelectOptionArgs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MultiSelectOptionArgs::class.java)) {
      bundle.putSerializable("multiSelectOptionArgs", this.multiSelectOptionArgs as Serializable)
    } else {
      throw UnsupportedOperationException(MultiSelectOptionArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return bundle
  }

  override fun b(): Int = R.id.editMultiSelectionOption

  override fun toString(): String =
      "EditMultiSelectionOption(multiSelectOptionArgs=" + multiSelectOptionArgs + ")"
}
