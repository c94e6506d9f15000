/*
 * Models what the translate button shows: Loading and None carry empty texts and are not
 * clickable, while Original and Translated set a title, are clickable and hold an optional error
 * message.
 */
package app.ui.statuslambdas

import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

sealed class TranslationState(
    val title: TextModel = TextModel.Empty,
    val description: TextModel = TextModel.Empty,
    val clickable: Boolean = false,
    private val message: TextModel? = null,
) {
    /**
     * Subclasses override this to return their own error, which is the same value they pass up as
     * message.
     */
    open fun getMessage(): TextModel? = message

    data object Loading : TranslationState()

    data object None : TranslationState()

    data class Original(val error: TextModel? = null) : TranslationState(
        title = ofStringRes(R.string.ProductDetailsPage_Translation_Title),
        clickable = true,
        message = error,
    ) {
        override fun getMessage(): TextModel? = error
    }

    data class Translated(val error: TextModel? = null) : TranslationState(
        title = ofStringRes(R.string.ProductDetailsPage_Translation_ShowOriginal),
        description = ofStringRes(R.string.ProductDetailsPage_Translation_Description),
        clickable = true,
        message = error,
    ) {
        override fun getMessage(): TextModel? = error
    }
}
