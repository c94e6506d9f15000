/*
 * Provides one function object whose case index selects an action and whose two captured values
 * give that case its context. It can map steps into a NavState, navigate to a web view, open a
 * tapped link, or rebuild the Q&A view state with a translate button state.
 */
package app.lanberel.ui

import android.content.Context
import androidx.navigation.NavController
import app.common2.openUrl
import app.ui2.TranslationState
import qna.QuestionAnswer2
import qna.presentation.QnAViewModel
import qna.presentation.QnAViewState
import richtext.AnnotatedText
import summary.LanbeRelSection

class SummaryActionLambda(
    val caseIndex: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?
) : (Any?) -> Any? {
    /**
     * Stores the list first and the view model second, and picks case 3, which is handled by the
     * else branch.
     */
    constructor(viewModel: QnAViewModel, qnAs: List<QuestionAnswer2>) : this(3, qnAs, viewModel)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val navState = p1 as NavState
                val steps = capturedFirst as List<LanbeRelSection>
                val viewModel = capturedSecond as SummaryViewModel
                // Only the steps are replaced, each passed through the view model's step mapper;
                // the rest of the NavState is copied as it is.
                navState.copy(steps = steps.map { viewModel.stepMapper.map(it) })
            }
            1 -> {
                val intValue = p1 as Int
                val navController = capturedFirst as NavController
                val orderId = capturedSecond as String
                // The argument becomes the component query value, e.g. order "42" and 3 give
                // "/web-view/42?component=3".
                navController.navigate("/web-view/$orderId?component=$intValue")
            }
            2 -> {
                val intValue = p1 as Int
                val annotatedText = capturedFirst as AnnotatedText
                val context = capturedSecond as Context
                // The argument is a character offset; only a URL annotation covering that offset
                // matches, and only the first match is opened.
                val range = annotatedText
                    .getStringAnnotations(start = intValue, end = intValue, tag = "URL")
                    .firstOrNull()
                if (range != null) {
                    context.openUrl(range.item as String)
                }
                Unit
            }
            else -> {
                val state = p1 as QnAViewState
                val viewModel = capturedSecond as QnAViewModel
                val qnAs = capturedFirst as List<QuestionAnswer2>
                val listItems = viewModel.mapper.map(qnAs, viewModel.mainDispatcherScope.value)
                // Revert is chosen when a locale is already displayed, otherwise Translate.
                var translateButtonState = if (state.hasDisplayedLocale()) {
                    TranslationState.Revert
                } else {
                    TranslationState.Translate
                }
                val currentLocale = viewModel.localeManager.currentLanguage()
                // A missing answer does not count as foreign-language content
                val shouldShowTranslationButton = qnAs.any { qna ->
                    val answer = qna.answer
                    // With current language "de", a question in "de" with no answer counts as not
                    // foreign, so if every item is like that, the button state becomes None.
                    qna.question.language != currentLocale ||
                        (answer != null && answer.language != currentLocale)
                }

                if (!shouldShowTranslationButton) {
                    translateButtonState = TranslationState.None
                }

                // Marks loading as finished and puts the mapped items in place of the old ones.
                state.copy(
                    isQnaLoading = false,
                    qnAs = listItems,
                    translateButtonState = translateButtonState,
                )
            }
        }
    }
}
