/*
 * Selects by index one of nine fixed transformations of its argument, ranging from state copies to
 * view creation. No case captures outside values, so the behaviour depends only on index and
 * argument. Each case casts the argument and throws ClassCastException on a mismatch.
 */
package app.lanberel.ui

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.ComposeView
import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import com.qxl.Client.R
import description.form.DescriptionViewState
import lanberel.AiState
import qna.presentation.QnAState

/** Several non-capturing lambdas sharing one class, selected by [index]. */
class IndexedFunction1(val index: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (index) {
        0 -> (value as SummaryState).copy(exitEvent = Consumable(ListingExitEvent.Close))
        1 -> {
            val scope = value as GraphicsLayerScope
            scope.p(1000.0f)
            scope.w(1000.0f)
            // Pivots at the left edge, halfway down the layer.
            scope.transformOrigin = TransformOrigin(0.0f, 0.5f)
            Unit
        }
        2 -> {
            // Only the cast takes effect; the result is Unit whatever the value.
            value as Boolean
            Unit
        }
        3 -> (value as DescriptionViewState).copy(aiState = AiState.Idle)
        // Wraps the context in the listing theme so the new view picks it up.
        4 -> ComposeView(ContextThemeWrapper(value as Context, R.style.ListingTheme_Default))
        5 -> {
            (value as (String) -> Unit).invoke("BookmarkModel")
            Unit
        }
        6 -> androidx.compose.animation.AnimatedContentTransitionScope.a(value as androidx.compose.animation.AnimatedContentTransitionScope<*>, 0, null, 6)
        7 -> (value as QnAState.Answer).copy(loading = true)
        else -> {
            // Handles index 8 and any other index not matched above.
            value as String
            Unit
        }
    }
}
