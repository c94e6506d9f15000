/*
 * Holds everything the top bar needs; only progress is required, and every other field has a
 * default.
 */
package app.navigation3

import androidx.compose.ui.graphics.Color
import ch.ricardo.shared.ui.model.TextModel

data class TopBarState(
    val title: TextModel? = null,
    val navType: NavType = NavType.Back,
    val progress: Float,
    val isProgressVisible: Boolean = true,
    val progressColor: Color? = null,
    val onBackClicked: (() -> Unit)? = null
)
