package qna.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.ui2.TranslationButton

/**
 * Header item of the Q&A list: the button that switches between the original and the
 * translated texts.
 */
@Composable
fun QnAItemLambda(content: QnAViewStateModel, onTranslateClick: () -> Unit) {
    val translationState = content.translateButtonState
    // The same medium spacing pads the button on all sides and pads the question items
    // horizontally.
    val spacing = AppTheme.dimensions.spacings.medium
    // The second argument is always null here.
    TranslationButton(translationState, null, PaddingValues(spacing), onTranslateClick)
}
