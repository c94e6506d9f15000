package ch.ricardo.data.translate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Operations that can be applied to a translatable text.
 */
@Suppress("unused")
sealed class TranslationOperation : Parcelable {

  /**
   * These operations carry no data, so only their type is parcelled.
   */
  @Parcelize object Translate : TranslationOperation()

  @Parcelize object RevertToOriginal : TranslationOperation()
}
