/*
 * Packs one of three UI actions into one no-argument function object, picking the action by the
 * integer tag and casting the stored target and value to the types that action needs. Tag 0 hides
 * the bottom sheet, tag 1 forwards an article card's model to a callback, and any other tag turns
 * a string into an absolute profile URL and passes it on with a title resource.
 */
package ai.selling.ui

import app.article3.ArticleCardUIModel
import app.article3.ArticleState
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import ui.helpers.toAbsoluteUrl

class ActionLambda(
    private val tag: Int,
    private val target: Any,
    private val value: Any
) : () -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke() {
        // If the target or value does not match the types its tag expects, the cast throws
        // ClassCastException when invoke runs, not when the object is built.
        when (tag) {
            0 -> {
                val scope = target as CoroutineScope
                val scaffoldState = value as BottomSheetScaffoldState
                scope.launch {
                    // hide() suspends, so it runs inside the launched coroutine; the isVisible
                    // check skips the call when the sheet is already hidden.
                    scaffoldState.bottomSheetState.let { sheetState ->
                        if (sheetState.isVisible) {
                            sheetState.hide()
                        }
                    }
                }
            }
            1 -> {
                val model = (value as ArticleCardUIModel).model
                (target as ((ArticleState) -> Unit)).invoke(model)
            }
            else -> {
                val profileUrl = (value as String).toAbsoluteUrl()
                (target as ((profileUrl: String, title: Int) -> Unit)).invoke(
                    profileUrl,
                    R.string.Account_profile
                )
            }
        }
    }

}
