/*
 * Draws one of three composables chosen by kind, casting its two captured values to that
 * composable's parameter types.
 */
package app.navigation3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.bids.ui.BidDetailText
import app.categories.CategoryList
import home.events.SearchCategoryHandler

class ComposeRenderLambda(
    private val p1: Any,
    val changedFlags: Int,
    val kind: Int,
    private val p2: Any,
) : @Composable () -> Unit {
    // Re-runs one of three composables with its two captured arguments; `kind` selects which.
    @Composable
    override fun invoke() {
        // Kind 0 draws the top bar and kind 1 the category list; every other kind falls through to
        // BidDetailText, so an unknown kind fails on the casts rather than drawing nothing.
        when (kind) {
            0 -> TopBarComposables.TopBar(
                modifier = (p1 as Modifier),
                state = (p2 as TopBarState)
            )

            1 -> CategoryList(
                categories = (p1 as List<CategoryItem>),
                onRootCategoryClicked = (p2 as SearchCategoryHandler)
            )

            else -> BidDetailText(
                text = (p1 as String),
                style = (p2 as TextStyle)
            )
        }
    }
}
