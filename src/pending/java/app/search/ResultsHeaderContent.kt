/*
 * Composable content holder with two constructors that fill the same untyped fields, which invoke
 * casts back according to kind. Kind 0 renders a results header with a display-mode toggle; kind 1
 * renders styled text.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.article3.showStyledText
import app.search.navigation.SearchHeader

class ResultsHeaderContent {
    /**
     * Set to 0 by the header constructor and to 1 by the title constructor; invoke branches on it.
     */
    private val kind: Int
    /**
     * Holds isGridView for kind 0 and isVisible for kind 1.
     */
    private val flag: Boolean
    private val changedFlags: Int
    private val payload: Any
    private val extra: Any

    constructor(
        header: SearchHeader,
        isGridView: Boolean,
        onDisplayModeToggled: (Boolean) -> Unit,
        changedFlags: Int
    ) {
        kind = 0
        flag = isGridView
        this.changedFlags = changedFlags
        payload = header
        extra = onDisplayModeToggled
    }

    constructor(title: String, style: Modifier, isVisible: Boolean, changedFlags: Int) {
        kind = 1
        flag = isVisible
        this.changedFlags = changedFlags
        payload = title
        extra = style
    }

    @Composable
    operator fun invoke() {
        // Any kind other than 0 takes the styled-text branch, so there payload must be a String
        // and extra a Modifier.
        if (kind == 0) {
            resultsHeader(
                payload as SearchHeader,
                flag,
                extra as (Boolean) -> Unit
            )
        } else {
            showStyledText(
                payload as String,
                extra as Modifier,
                flag
            )
        }
    }
}
